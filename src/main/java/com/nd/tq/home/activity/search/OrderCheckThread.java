/*
 * Background thread that asks the order API to confirm an order for the adapter's selected goods
 * and posts one runnable to purchaseHandler1. Success is HTTP 200 with result code 0, fail is 200
 * with another code, and error is any other status or an exception.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class OrderCheckThread extends Thread
{
	final StoreListActivity activity;
	
	OrderCheckThread(StoreListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{	
		try
		{
			ApiResponse apiResponse = OrderApi2.getInstance().getConfirmOrderListByGuids(new String[]{activity.adapter.getSelectedGoods().getGoodsGuid()}, 1);
			if(apiResponse.getStatusCode() == 200)
			{
				//成功
				if(apiResponse.getResultCode() == 0)
				{
					activity.purchaseHandler1.post(new OrderSuccessRunnable(this,apiResponse));
				}
				else
				{
					activity.purchaseHandler1.post(new OrderFailRunnable(this));
				}
				
				return;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		activity.purchaseHandler1.post(new OrderErrorRunnable(this));
	}	
}
