/*
 * Loads one house type by guid off the UI thread. Code 200 posts HouseTypeFavRunnable with the
 * result; any other code or a thrown exception falls through to post LoadHouseTypeFailRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class LoadHouseTypeThread extends Thread {
	final HouseTypeDetailActivity activity;
	private final String guid;
	
	LoadHouseTypeThread(HouseTypeDetailActivity activity, String guid) {
		this.activity = activity;
		this.guid = guid;
	}
	
	@Override
	public void run() {
		try {
			ShapeApi api = ShapeApi.getInstance();
			ApiResult response = api.loadShape(guid);
			if (response.getCode() == 200) {
				activity.handler.post(new HouseTypeFavRunnable(this, response));
				// Returning here keeps the failure step from also being posted.
				return ;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new LoadHouseTypeFailRunnable(this));
	}
}
