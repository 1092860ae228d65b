/*
 * Fetches one marker by the detail screen's guid off the main thread, then posts one of three
 * result runnables back through the screen's handler.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;

class LoadMarkerDetailThread extends Thread {
	final MarkerDetailActivity activity;

	LoadMarkerDetailThread(MarkerDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult data;
		data = GoodsApi.getInstance().getMarker(activity.guid);
		// Code 200 with status 0 is success, and code 200 with any other status shows the server
		// message. Any other code goes to LoadFailRunnable.
		if (data.getCode() == 200) {
			if (data.getStatus() == 0) {
				activity.handler.post(new LoadSuccessRunnable(this, data));
			} else {
				activity.handler.post(new LoadErrorRunnable(this, data));
			}
		} else {
			activity.handler.post(new LoadFailRunnable(this));
		}
	}

}
