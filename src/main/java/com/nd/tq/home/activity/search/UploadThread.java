/*
 * Uploads homeShape on a background thread and posts the outcome to the activity's handler. Code
 * 200 with status 0 posts success, 200 with another status posts failure, and any other code or an
 * exception posts UploadErrorRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class UploadThread extends Thread {

	final DiyUploadActivity activity;

	UploadThread(DiyUploadActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			ApiResult apiResult = ShapeApi.getInstance().uploadShape(
					activity.homeShape);
			if (apiResult.getCode() == 200) {
				if (apiResult.getStatus() == 0) {
					activity.handler.post(new UploadSuccessRunnable(this));
				} else
					activity.handler.post(new UploadFailRunnable(this));
				// Returning here stops an answered request from also posting the error runnable.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new UploadErrorRunnable(this));
	}
}
