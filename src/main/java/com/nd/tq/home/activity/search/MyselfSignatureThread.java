/*
 * Fetches usable points off the UI thread and posts the data string to the handler for display. It
 * posts only when the code is 200 and the status is 0; any other outcome shows nothing.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class MyselfSignatureThread extends Thread {

	final MyselfActivity1 activity;
	
	MyselfSignatureThread(MyselfActivity1 activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	private final Handler handler;
	
	@Override
	public void run() {
		ApiResult result = CaseApi.getInstance().getUsablePoints();
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				// The cast expects a String; data of any other type throws ClassCastException on
				// this worker thread.
				final String num = (String) result.getData();
				handler.post(new MyselfSignatureRunnable(this, num));
			}
		}
	}

}
