/*
 * Opens the inspiration list with the current room and style choices as the "space" and "style"
 * extras, then logs an analytics action. Groups whose names match neither are ignored, and a group
 * with no choice passes null.
 */
package com.nd.tq.home.view.im;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.inspiration.InspirationListActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.FilterInfo;

import java.util.List;

class SearchClickListener implements android.view.View.OnClickListener {

	SearchClickListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	final FilterFragment fragment;

	@Override
	public void onClick(View v) {
		String room = null;
		String style = null;
		// Requires loaded filters, because getFilters returns null until a load succeeds.
		for (FilterInfo f : (List<FilterInfo>) fragment.getFilters()) {
			if (f.name != null && f.name.equals("空间")) {
				room = f.currentItem;
			}
			if (f.name != null && f.name.equals("风格")) {
				style = f.currentItem;
			}
		}
		fragment.startActivity(
				new Intent(fragment.activity, InspirationListActivity.class)
						.putExtra("space", room)
						.putExtra("style", style)
		);
		Analytics.logAction("12710011000", "");
	}
}
