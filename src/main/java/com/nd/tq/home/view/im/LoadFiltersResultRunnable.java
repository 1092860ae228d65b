/*
 * Runs on the UI thread with the filter API result. Only when the code is 200 and the status is 0
 * does it build two filter groups, room then style, from the response lists. It stores them in the
 * fragment and adds one grid view per group. Any other result leaves the fragment unchanged, with
 * no groups shown.
 */
package com.nd.tq.home.view.im;

import android.view.View;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.ArrayList;
import java.util.List;

class LoadFiltersResultRunnable implements Runnable {

		LoadFiltersResultRunnable(LoadFiltersThread loadFiltersThread, ApiResult response) {
			thread = loadFiltersThread;
			this.response = response;
		}

		final LoadFiltersThread		thread;
		private final ApiResult	response;

		@Override
		public void run() {
			if (response.getCode() == 200 && response.getStatus() == 0) {
				List<String> styleItemList = new ArrayList<String>(); // 风格
				List<String> roomItemList = new ArrayList<String>(); // 空间
				// The cast assumes the cached menu-filter response carries MenuFilterTypes, and
				// both of its lists must be non-null for addAll.
				MenuFilterTypes data = (MenuFilterTypes) response.getData();
				styleItemList.addAll(data.getStyleFilter());
				roomItemList.addAll(data.getRoomFilter());
				List<FilterInfo> dataList = new ArrayList<FilterInfo>();
				FilterInfo filterRoom = new FilterInfo();
				filterRoom.name = "空间";
				filterRoom.tag = "推荐标签";
				filterRoom.filterItemList = roomItemList;
				dataList.add(filterRoom);

				FilterInfo filterStyle = new FilterInfo();
				filterStyle.name = "风格";
				filterStyle.tag = "推荐标签";
				filterStyle.filterItemList = styleItemList;
				dataList.add(filterStyle);
				thread.fragment.filters = dataList;
				if (thread.fragment.filters != null) {
					for (FilterInfo filter : (List<FilterInfo>) thread.fragment.filters) {
						// Uses the fragment's activity as the context; views are appended in list
						// order, room first, then style.
						View filterView = thread.fragment.createFilterView(thread.fragment.activity, filter);
						thread.fragment.filterContainer.addView(filterView);
					}
				}
			}
		}
	}
