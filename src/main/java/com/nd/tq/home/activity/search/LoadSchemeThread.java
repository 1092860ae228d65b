/*
 * Runs off the UI thread to load the scheme named by the activity's schemeGuid. Success needs both
 * HTTP status 200 and result code 0. On success the scheme is stored and passed to fetchScheme,
 * still on this thread. The result code, not the HTTP status, is then reported as message what 1.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

class LoadSchemeThread extends Thread {

	final SchemeDetailActivity activity;

	LoadSchemeThread(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		ApiResponse response = SchemeManager.getInstance().getScheme(activity.schemeGuid);
		if (response.getStatusCode()==200&&response.getResultCode()==0) {
			activity.scheme = (SchemeBean) response.getData();
            activity.fetchScheme(activity.scheme);
		}

		activity.sendResultMessage(1,response.getResultCode());
	}

}
