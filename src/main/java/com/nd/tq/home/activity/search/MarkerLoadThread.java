/*
 * Fetches one page of markers off the UI thread and posts the outcome to the owner activity's
 * handler. It posts a success task, a refresh-done task when the status is nonzero, or a
 * network-error task when the code is not 200.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;

import java.util.ArrayList;
import java.util.List;

class MarkerLoadThread extends Thread {
	private final boolean refresh;
	final MarkerListFragment fragment;
	
	MarkerLoadThread(MarkerListFragment fragment, boolean refresh){
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void run() {
		// A refresh asks for page 1; otherwise it asks for the page after the last one loaded, so
		// page 3 when page is 2.
		final int requestPage = refresh ? 1 : (fragment.page + 1);
		ApiResult t1 = GoodsApi.getInstance().getMarkerList(
				requestPage, 20);
		if (t1.getCode() == 200) {
			if (t1.getStatus() == 0) {
				fragment.totalCount = t1.getCount();
				List list = (List) t1.getData();
				if (fragment.markers == null) {
					fragment.markers = new ArrayList();
				}
				final List finalData = list;
				// The page counter moves only on success, so a failed next-page fetch requests the
				// same page again.
				if (refresh)
					fragment.page = 1;
				else
					fragment.page++;

					fragment.ownerActivity.handler.post(new MarkerLoadSuccessTask(this, finalData, refresh));

			} else {
					fragment.ownerActivity.handler.post(new MarkerRefreshDoneTask(this));
			}
		} else {
				fragment.ownerActivity.handler.post(new NetworkErrorTask5(this));
		}
	}
}
