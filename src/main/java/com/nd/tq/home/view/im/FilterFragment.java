/*
 * Fragment version of the filter screen. It reuses the filter dialog layout with its top bar
 * hidden and loads the room and style filter groups on a background thread. It adds one grid per
 * group once the results reach the UI thread. Chosen values land in each FilterInfo, and the
 * search button reads them back to open the results screen.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.MenuFilterGridAdapter;

import java.util.List;

public class FilterFragment extends BaseFragment {

	/**
	 * Null until LoadFiltersResultRunnable stores a successful load; it stays null if loading
	 * fails.
	 */
	List					filters;
	LinearLayout			filterContainer;
	private View			rootView;

	@SuppressLint("NewApi")
	final View createFilterView(Context context, FilterInfo filter) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.menu_filter_bar2, null);
		TextView tv = (TextView) rootView.findViewById(R.id.group_name);
		tv.setText(filter.name);
		final MultiGridView grid = (MultiGridView) rootView.findViewById(R.id.grid_view);
		MenuFilterGridAdapter adapter = new MenuFilterGridAdapter(context, 4, filter.name);
		adapter.setItems(filter.filterItemList);
		adapter.setListener(new FilterItemChangeListener(this, filter));
		grid.setSelector(new ColorDrawable(0));
		grid.setAdapter(adapter);
		return rootView;
	}

	private void loadFilters() {
		new LoadFiltersThread(this).start();
	}

	public List getFilters() {
		return filters;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(activity).inflate(R.layout.filter_dialog2, null);
		rootView.findViewById(R.id.common_topbar).setVisibility(View.GONE);
		filterContainer = (LinearLayout) rootView.findViewById(R.id.filter_container);
		// Returns at once; the group views are added to filterContainer later, after the
		// background load finishes.
		loadFilters();
		rootView.findViewById(R.id.common_topbar_rightBn).setOnClickListener(new SearchClickListener(this));
		return rootView;
	}
}
