/*
 * Fetches one page of 20 schemes in the background. It updates the activity's totalCount and page
 * counter, then posts the UI step for the result.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

import java.util.ArrayList;
import java.util.List;

class LoadSchemeListThread extends Thread {

	private final boolean refresh;
	final MySeekingDesignActivity activity;

	LoadSchemeListThread(MySeekingDesignActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {

		// Page numbers start at 1: a refresh asks for page 1, and loading more after page 2 asks
		// for page 3.
		int page = refresh ? 1 : activity.page + 1;
		DesignApi mgr = DesignApi.getInstance();
		ApiResult result = mgr.fetchSchemeList(page, 20);
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				activity.totalCount = result.getCount();
				List list = (List) result.getData();
				if (activity.items == null) {
					activity.items = new ArrayList();
				}
				// The page counter moves only when the server reports status 0, so a failed load
				// retries the same page next time.
				if (refresh) {
					activity.page = 1;
				} else {
					activity.page++;
				}
				activity.handler.post(new ApplySchemeListRunnable(this,
						refresh, list));
			} else {
				activity.handler.post(new ShowListErrorRunnable(this));
			}
		} else {
			activity.handler.post(new ShowNetworkErrorRunnable(this));
		}
	}
}
