/*
 * Runs on the UI thread with LoadCitiesThread's result. It closes the progress dialog, then either
 * toasts a failure or stores the city list and opens the picker.
 */
package com.nd.tq.home.activity.search;

import java.util.List;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

class CitiesLoadedRunnable implements Runnable {

	private final ApiResult sResponse;
	final LoadCitiesThread thread;

	CitiesLoadedRunnable(LoadCitiesThread thread, ApiResult apiResult) {
		this.thread = thread;
		sResponse = apiResult;
	}

	public void run() {
		thread.activity.dismissProgressDialog();
		if (sResponse.getCode() != 200)
			ToastUtil.showToast(thread.activity.activity, "获取城市列表失败");
		else {
			// The list goes into the static SearchHouseActivity1.cities, which CityPickListener
			// later reads by index, so it is set before showCityPicker runs.
			SearchHouseActivity1.cities = (List) sResponse.getData();
			thread.activity.showCityPicker();
		}
	}
}
