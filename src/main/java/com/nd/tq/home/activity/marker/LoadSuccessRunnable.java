/*
 * Applies a successful marker response on the main thread: it stores the bean on the detail
 * screen, starts the scan lookup for QR launches, then draws the details.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.MarkerBean;

class LoadSuccessRunnable implements Runnable {
	final LoadMarkerDetailThread loadTask;
	private final ApiResult response;

	LoadSuccessRunnable(LoadMarkerDetailThread loadTask, ApiResult resp){
		this.loadTask = loadTask;
		this.response = resp;
	}

	@Override
	public void run() {
		loadTask.activity.dismissProgressDialog();
		// marker must be set before loadScanInfo and showDetail run, since both do nothing while
		// it is null.
		loadTask.activity.marker = (MarkerBean) response.getData();
		if(loadTask.activity.fromQR) {
			loadTask.activity.loadScanInfo();
		}
		loadTask.activity.showDetail();
	}
}
