/*
 * Saves a scheme through SchemeApi off the main thread. Only on CODE 200 with status 0 does it
 * replace the detail activity's scheme with the returned bean.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeApi;
import com.nd.tq.home.bean.SchemeBean;

class SchemeLoadThread3 extends Thread {
	private final SchemeBean bean;
	final SchemeDetailActivity activity;

	SchemeLoadThread3(SchemeDetailActivity activity, SchemeBean scheme) {
		this.activity = activity;
		this.bean = scheme;
	}

	@Override
	public void run() {
		ApiResult response = SchemeApi.getInstance().saveScheme(this.bean);
		if ((response.getCode() == 200) && (response.getStatus() == 0)) {
			this.activity.scheme = ((SchemeBean) response.getData());
		}
		// The done runnable is posted whatever the result, so the loading view is hidden after a
		// failed save as well.
		this.activity.handler.post(new SchemeLoadDoneRunnable(this));
	}
}
