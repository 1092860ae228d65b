/*
 * Runs the cancel request for the activity's refundableBean as a Thread and hands the outcome back
 * through the activity's handler instead of touching views here.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class CancelRefundThread extends Thread{
	final OrderSalesReturnMakeActivity  activity;

	CancelRefundThread(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void run()
	{
		try
		{
			ApiResult apiresult = RefundApi.getInstance().cancelRefund(activity.refundableBean);
			// Only code 200 gets the result runnable, which then checks the status; any other
			// code, or an exception from the call, falls through to the failure runnable.
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new CancelRefundResultRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.activity.handler.post(new CancelRefundFailedRunnable(this));
	}
}
