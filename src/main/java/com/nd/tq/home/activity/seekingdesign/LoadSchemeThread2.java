/*
 * Fetches a scheme's detail by its requireScheme id, then posts the UI step. HTTP 200 with status
 * 0 opens the edit screen, another status shows the server message, and a non-200 code posts
 * ShowRequireErrorRunnable.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.RequireSchemeBean;

class LoadSchemeThread2 extends Thread {

	final SeekingDesignDetailActivity1 activity;

	LoadSchemeThread2(SeekingDesignDetailActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DesignApi api = DesignApi.getInstance();
		ApiResult result = api
				.fetchSchemeDetail(activity.requireScheme.getId());
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				RequireSchemeBean bean = (RequireSchemeBean) result.getData();
				activity.activity.handler.post(new OpenSchemeEditRunnable(this,
						bean));
			} else {
				activity.activity.handler.post(new ShowLoadErrorRunnable(this,
						result));
			}
		} else {
			activity.activity.handler.post(new ShowRequireErrorRunnable(this));
		}
	}
}
