/*
 * Loads return reasons as a Thread and posts the outcome through the activity's handler for
 * SalesReturnReasonsRunnable to apply.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class LoadSalesReturnReasonsThread extends Thread{
	final OrderSalesReturnActivity  activity;

	LoadSalesReturnReasonsThread(OrderSalesReturnActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			// Unlike the refund reasons load, which picks action 1 or 2 from the order status,
			// this always asks for action 3.
			ApiResult apiresult = RefundApi.getInstance().getReturnReasons(3);
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new SalesReturnReasonsRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			
		}
		activity.activity.handler.post(new LoadSalesReturnReasonsFailedRunnable(this));
	}
}
