/*
 * Fetches the activity list off the UI thread. Only on code 200 with status 0 does it store the
 * data as topItems and post what 2; any other result posts nothing.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class LoadBannersThread extends Thread {

	LoadBannersThread(final InspirationNewActivity activity) {
		super();
		host = activity;
	}

	public void run() {
		super.run();

		ApiResult result = ActivityApi.getInstance().fetchActivityList();

		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				host.topItems = (List) result.getData();
				host.uiHandler.sendEmptyMessage(2);
			}
		}
	}

	final InspirationNewActivity host;
}
