/*
 * Fetches the city list from ShapeApi on a background thread and hands the result to
 * CitiesLoadedRunnable on the UI thread.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class LoadCitiesThread extends Thread {
	final DiyUploadActivity activity;

	LoadCitiesThread(DiyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ApiResult apiResult = ShapeApi.getInstance().getCityList();
		activity.runOnUiThread(new CitiesLoadedRunnable(this, apiResult));
	}
}
