/*
 * Handles the sales-return submit response: it closes the progress dialog first, then status 0
 * shows a short toast, sets RESULT_OK (-1) and finishes OrderSalesReturnActivity, while any other
 * status shows the server's message.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class SubmitSalesReturnResultRunnable implements Runnable{
	final SubmitSalesReturnThread thread;
	private final ApiResult	response;

	SubmitSalesReturnResultRunnable(SubmitSalesReturnThread submitsalesreturnthread, ApiResult apiresult)
	{
		thread = submitsalesreturnthread;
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
		} else
		{
			Toast.makeText(thread.activity.activity, response.getMessage(), 0).show();
			return;
		}
	}
}
