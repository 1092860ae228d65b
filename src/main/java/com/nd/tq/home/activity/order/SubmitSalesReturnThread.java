/*
 * Sends the sales return as a Thread through applyRefund, the same call the refund screen uses,
 * with this activity's refundable bean; code 200 posts the result runnable, and anything else
 * posts the failure runnable.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class SubmitSalesReturnThread extends Thread{
	final OrderSalesReturnActivity  activity;

	SubmitSalesReturnThread(OrderSalesReturnActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			ApiResult apiresult = RefundApi.getInstance().applyRefund(activity.refundable);
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new SubmitSalesReturnResultRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.activity.handler.post(new SubmitSalesReturnFailedRunnable(this));
	}
}
