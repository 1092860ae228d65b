/*
 * Fetches the city list off the main thread. On code 200 it stores the returned list in the
 * activity's cities field. In every case it then hands the result code to ApiResponse.sendMessage
 * together with the activity's handler, so the outcome is reported even when the fetch failed.
 */
package com.nd.tq.home.activity.search;

import java.util.List;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;
import com.nd.tq.home.bean.CityBean;

/**
 * 城市选择界面用到
 * 
 */
class CityLoadThread extends Thread {
	final CityActivity activity;

	CityLoadThread(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		ApiResult result = ShapeApi.getInstance().getCityList();
		if (result.getCode() == 200)
			activity.cities = (List<CityBean>) result.getData();
		ApiResponse.sendMessage(0, result.getCode(), activity.handler);
	}
}
