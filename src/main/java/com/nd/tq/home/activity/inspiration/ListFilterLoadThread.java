package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.ArrayList;

/**
 * Loads the filter items of the list of all designs (spaces and styles, as the inspiration tab
 * groups them) and reports message 3 to its handler: code 0 when they came, otherwise 1.
 */
class ListFilterLoadThread extends Thread {

	final InspirationListFragment fragment;

	ListFilterLoadThread(InspirationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ApiResult result = InspirationApi.getInstance().getCachedMenuFilter();
		if (result.getCode() == 200 && result.getStatus() == 0) {
			MenuFilterTypes types = (MenuFilterTypes) result.getData();
			// A null room or style list leaves its group empty.
			fragment.spaceFilterItems = new ArrayList();
			if (types.getRoomFilter() != null) {
				fragment.spaceFilterItems.addAll(types.getRoomFilter());
			}
			fragment.styleFilterItems = new ArrayList();
			if (types.getStyleFilter() != null) {
				fragment.styleFilterItems.addAll(types.getStyleFilter());
			}
			fragment.sendCodeMessage(3, 0);
		} else {
			fragment.sendCodeMessage(3, 1);
		}
	}
}
