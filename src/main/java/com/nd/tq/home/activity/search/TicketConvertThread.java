/*
 * Redeems the exchange code off the main thread and posts one runnable to activity.handler. HTTP
 * 200 with status 0 posts success, 200 with another status posts ConvertFailRunnable with the
 * result, and any other code posts ConvertErrorRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CatalogApi;

class TicketConvertThread extends Thread
{
	final TicketConvertActivity activity;
	private final String keyword;
	
	TicketConvertThread(TicketConvertActivity activity,String keyword)
	{
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public void run() 
	{
		ApiResult apiResult = CatalogApi.getInstance().redeemExchangeCode(keyword);
		if(apiResult.getCode() == 200)
		{
			//成功
			if(apiResult.getStatus() == 0)
			{
				activity.handler.post(new ConvertSuccessRunnable(this));
			}
			else
			{
				activity.handler.post(new ConvertFailRunnable(this,apiResult));
			}
		}
		else
		{
			activity.handler.post(new ConvertErrorRunnable(this));
		}
	}
}
