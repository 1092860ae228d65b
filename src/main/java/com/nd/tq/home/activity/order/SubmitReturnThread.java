/*
 * Sends the shipping details held in refundableBean through submitExpress as a Thread. Code 200
 * posts SubmitReturnResultRunnable through the handler; any other code or a thrown exception posts
 * SubmitReturnFailedRunnable instead.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class SubmitReturnThread extends Thread{
	final OrderSalesReturnMakeActivity  activity;

	SubmitReturnThread(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void run()
	{
		try
		{
			ApiResult apiresult = RefundApi.getInstance().submitExpress(activity.refundableBean);
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new SubmitReturnResultRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.activity.handler.post(new SubmitReturnFailedRunnable(this));
	}
}
