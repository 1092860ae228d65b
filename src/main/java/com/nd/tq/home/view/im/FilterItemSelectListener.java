/*
 * Stores a tapped grid choice in the bound FilterInfo's currentItem. The dialog's callers read the
 * choices back from the same objects via getFilters.
 */
package com.nd.tq.home.view.im;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.OnFilterSelectedListener2;

class FilterItemSelectListener implements OnFilterSelectedListener2 {

	FilterItemSelectListener(FilterDialog2 filterDialog2, FilterInfo filterInfo) {
		this.dialog = filterDialog2;
		this.filter = filterInfo;
	}

	final FilterDialog2 dialog;
	private final FilterInfo filter;

	@Override
	public void onFilterSelected(String fiterName, String selectedFilter) {
		filter.currentItem = selectedFilter;
	}
}
