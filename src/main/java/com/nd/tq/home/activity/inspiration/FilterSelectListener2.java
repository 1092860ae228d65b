/*
 * Confirm callback for the filter dialog: it copies the current item of each filter group into the
 * fragment, then asks the refresh list view for a delayed refresh with 100L.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.view.im.ConfirmCallback;

import java.util.List;

/**
 * 筛选条件确认监听
 * 
 */
class FilterSelectListener2 implements ConfirmCallback {
	final InspirationSearchFragment fragment;

	FilterSelectListener2(InspirationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		List<FilterInfo> filterItemList = fragment.filterDialog.getFilters();
		if (filterItemList != null) {
			// Index 0 is the space group and index 1 the style group, matching the order in which
			// InspirationHandler2 builds the dialog's list.
			fragment.spaceSelected = filterItemList.get(0).currentItem;
			fragment.styleSelected = filterItemList.get(1).currentItem;
			fragment.refreshListView.refreshDelayed(true, 100L);
		}
	}
}
