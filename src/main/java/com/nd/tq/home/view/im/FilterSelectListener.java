/*
 * Per-row selection handler for FilterDialog: on each selection it shows the chosen text in the
 * row's label and copies the text, the adapter's selected item and its position into the row's
 * FilterInfo.
 */
package com.nd.tq.home.view.im;

import android.widget.TextView;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;
import com.nd.tq.home.widget.adapter.OnFilterSelectedListener;

class FilterSelectListener implements OnFilterSelectedListener {
	final FilterDialog dialog;
	
	private final TextView titleView;
	private final FilterInfo info;
	private final MenuFilterAdapter adapter;

	FilterSelectListener(FilterDialog filterDialog, TextView titleview, FilterInfo filterinfo, MenuFilterAdapter menufilteradapter) {
		dialog = filterDialog;
		titleView = titleview;
		info = filterinfo;
		adapter = menufilteradapter;
	}
	@Override
	public void onFilterSelected(String item) {
		titleView.setText(item);
		// FilterInfo is changed in place, so the same objects returned by getFilters carry the
		// selection.
		info.currentItem = item;
		info.curentMenuFilterItem = adapter.getSelectedItem();
		info.position = adapter.getSelectedPosition();
	}
}
