/*
 * Loads the finished-design list off the UI thread for SeekingDesignFragment, adjusts the
 * fragment's page and items, and posts the outcome to the activity's handler as a result,
 * error-message or network-error runnable.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

import java.util.ArrayList;
import java.util.List;

class LoadDataThread extends Thread {
	final SeekingDesignFragment fragment;
	private final boolean refresh;

	LoadDataThread(SeekingDesignFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		try {
			DesignApi.getInstance().preloadKeyNames();
			ApiResult apiResult = DesignApi.getInstance()
					.fetchFinishedList(0, 0);
			if (apiResult.getCode() == 200) {
				if (apiResult.getStatus() == 0) {
					List array = (List) apiResult
							.getData();
					if (fragment.items == null)
						fragment.items = new ArrayList();
					// Refresh restarts at page 1 with an empty list; otherwise the page advances
					// by one, e.g. 2 to 3.
					if (refresh) {
						fragment.page = 1;
						fragment.items.clear();
					} else {
						fragment.page++;
					}
					fragment.activity.handler
							.post(new LoadResultRunnable(this, refresh, array,
									apiResult));
				} else {
					fragment.activity.handler
							.post(new ErrorMessageRunnable(this, apiResult));
				}
				// Returning here leaves the network-error post below for a non-200 code or a
				// caught exception.
				return;
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		fragment.activity.handler.post(new NetworkErrorRunnable(this));
	}

}
