/*
 * Fetches the express company list as a Thread and posts the outcome through the activity's
 * handler so ExpressCompaniesRunnable can fill the picker.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class LoadExpressCompaniesThread extends Thread{
	final OrderSalesReturnMakeActivity  activity;

	LoadExpressCompaniesThread(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void run()
	{
		try
		{
			ApiResult apiresult = RefundApi.getInstance().getExpressList();
			// Any code other than 200, or a thrown exception, ends at the failure runnable
			// instead.
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new ExpressCompaniesRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.activity.handler.post(new LoadExpressCompaniesFailedRunnable(this));
	}
}
