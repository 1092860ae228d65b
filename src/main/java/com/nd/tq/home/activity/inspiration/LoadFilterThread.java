/*
 * Loads the cached menu filter off the UI thread, fills the activity's style and room tag lists,
 * then posts what 1 so InspirationHandler can build the filters. A code other than 200 or a
 * nonzero status posts what 0 instead.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.ArrayList;

class LoadFilterThread extends Thread {

	LoadFilterThread(final InspirationNewActivity activity) {
		super();
		host = activity;
	}

	@Override
	public void run() {
		super.run();

		// 获取筛选器标签
		ApiResult result = InspirationApi.getInstance().getCachedMenuFilter();
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				// Existing lists are cleared and refilled rather than replaced, so FilterInfo
				// objects already holding them see the new contents.
				if (host.middleItems == null) {
					host.middleItems = new ArrayList<>();
				} else {
					host.middleItems.clear();
				}
				if (host.bottomItems == null) {
					host.bottomItems = new ArrayList<>();
				} else {
					host.bottomItems.clear();
				}

				MenuFilterTypes types = (MenuFilterTypes) result.getData();
				// Either type list may be null, which leaves that filter empty.
				if (types.getStyleFilter() != null) {
					host.middleItems.addAll(types.getStyleFilter());
				}
				if (types.getRoomFilter() != null) {
					host.bottomItems.addAll(types.getRoomFilter());
				}

				host.uiHandler.sendEmptyMessage(1);
			} else {
				host.uiHandler.sendEmptyMessage(0);
			}
		} else {
			host.uiHandler.sendEmptyMessage(0);
		}
	}

	final InspirationNewActivity host;
}
