/*
 * Records a grid choice in its filter group's currentItem and logs an analytics action. The room
 * ("空间") and style ("风格") groups each get a distinct action code; any other group name only stores
 * the choice.
 */
package com.nd.tq.home.view.im;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.OnFilterSelectedListener2;

class FilterItemChangeListener implements OnFilterSelectedListener2 {

	FilterItemChangeListener(FilterFragment filterFragment, FilterInfo filterInfo) {
		fragment = filterFragment;
		filter = filterInfo;
	}

	final FilterFragment fragment;
	private final FilterInfo filter;

	@Override
	public void onFilterSelected(String fiterName, String selectedFilter) {
		// Stored before logging so SearchClickListener sees the newest choice whatever the group
		// name.
		filter.currentItem = selectedFilter;
		// 记录搜索条件
		if ("空间".equals(filter.name)) {
			Analytics.logAction("12710009000", "");
		} else if ("风格".equals(filter.name)) {
			Analytics.logAction("12710010000", "");
		}
	}
}
