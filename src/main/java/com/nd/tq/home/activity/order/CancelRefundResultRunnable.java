/*
 * Applies a cancel response that CancelRefundThread received with code 200, posted through the
 * activity's handler; the progress dialog is closed before the status is checked.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class CancelRefundResultRunnable implements Runnable{
	final CancelRefundThread  thread;

	private final ApiResult	response;

	CancelRefundResultRunnable(CancelRefundThread cancelrefundthread, ApiResult apiresult)
	{
		thread = cancelrefundthread;
		response = apiresult;
	}

	@Override
	public void run()
	{
		thread.activity.activity.dismissProgressDialog();
		// Status 0 shows a short toast (0 is Toast.LENGTH_SHORT), sets RESULT_OK (-1) and
		// finishes; any other status shows the server message and stays.
		if(response.getStatus() == 0)
		{
			Toast.makeText(thread.activity.activity, "\u53D6\u6D88\u9000\u8D27\u6210\u529F", 0).show();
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
