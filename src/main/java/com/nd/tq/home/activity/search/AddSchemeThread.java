/*
 * Runs loadShapesByTag for the current house type's guid off the UI thread, then posts the
 * returned status to the activity's handler so AddSchemeResultRunnable updates the UI there.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class AddSchemeThread extends Thread {
	final HouseTypeDetailActivity activity;
	
	AddSchemeThread(HouseTypeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ShapeApi api = ShapeApi.getInstance();
        ApiResult response = api.loadShapesByTag(
        		activity.homeShapeBean.getGuid());
        activity.handler.post(new AddSchemeResultRunnable(this, response.getStatus()));
	}
}
