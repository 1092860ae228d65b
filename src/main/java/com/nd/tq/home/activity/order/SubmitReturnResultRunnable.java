/*
 * Handles the shipping submit response: the progress dialog closes first, then status 0 toasts,
 * sets RESULT_OK (-1) and finishes, which the caller using request code 1 receives; other statuses
 * show the server message.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class SubmitReturnResultRunnable implements Runnable{
	final SubmitReturnThread thread;
	private final ApiResult	response;

	SubmitReturnResultRunnable(SubmitReturnThread submitreturnthread, ApiResult apiresult)
	{
		thread = submitreturnthread;
		response = apiresult;
	}

	@Override
	public void run()
	{
		thread.activity.activity.dismissProgressDialog();
		if(response.getStatus() == 0)
		{
			Toast.makeText(thread.activity.activity, "\u63D0\u4EA4\u6210\u529F", 0).show();
			thread.activity.setResult(-1);
			thread.activity.finish();
			return;
		} else
		{
			Toast.makeText(thread.activity.activity, response.getMessage(), 0).show();
			return;
		}
	}
}
