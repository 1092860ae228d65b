/*
 * Runs on the detail screen's handler when the marker request returned code 200 with a non-zero
 * status; it closes the progress dialog and shows the server's message.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class LoadErrorRunnable implements Runnable {
	final LoadMarkerDetailThread loadTask;
	private final ApiResult response;

	LoadErrorRunnable(LoadMarkerDetailThread loadTask, ApiResult resp){
		this.loadTask = loadTask;
		this.response = resp;
	}

	@Override
	public void run() {
		loadTask.activity.dismissProgressDialog();
		Toast.makeText(loadTask.activity.activity, response.getMessage(),
				Toast.LENGTH_SHORT).show(); // 获取服务器出错信息，打印出来
	}
}
