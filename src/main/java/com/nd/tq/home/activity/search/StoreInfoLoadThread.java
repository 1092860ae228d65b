/*
 * Loads the first page of ten stores for activity.goods near the last known location and reports
 * through dataHandler. A null goods sends 0; otherwise the HTTP status code is sent, and on 200
 * dataList and sortMode are filled first.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;
import com.nd.tq.home.util.LocationHelper;

import java.util.List;

/****
 * 加载店铺信息的线程
 */

class StoreInfoLoadThread extends Thread
{
	final StoreListActivity activity;
	
	StoreInfoLoadThread(StoreListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		super.run();
		if(activity.goods == null)
		{
			activity.dataHandler.sendEmptyMessage(0);
		}
		else
		{
			ApiResponse apiResponse = StoreService.getInstance().searchStoresByLocation(activity.goods.goodsGuid, null, 1, 10, LocationHelper.getLastLocation().getLongitude(),LocationHelper.getLastLocation().getLatitude(),
					activity.fromAction == null ? 0 : 1, 0); // the price button's order (0) or the distance button's (1)
			if(apiResponse.getStatusCode() == 200)
			{
				activity.dataList = (List)apiResponse.getData();
				// sortMode receives the response's total count.
				activity.sortMode =apiResponse.getTotalNum();
			}
			
			//处理结果通知
			activity.dataHandler.sendEmptyMessage(apiResponse.getStatusCode());
		}
	}
	
	
}
