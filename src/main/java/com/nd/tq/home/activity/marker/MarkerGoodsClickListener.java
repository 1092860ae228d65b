/*
 * Logs an analytics action and opens the goods list for one list row's marker, using the same guid
 * and ismarker extras as the detail screen's goods button.
 */
package com.nd.tq.home.activity.marker;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.SchemeGoodsListActivity1;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;

class MarkerGoodsClickListener implements View.OnClickListener {
	final MarkerListAdapter adapter;
	private final MarkerBean item;

	MarkerGoodsClickListener(MarkerListAdapter adapter, MarkerBean marker){
		this.adapter = adapter;
		this.item = marker;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction("12720015000", "");
        Intent intent = new Intent(adapter.activity.activity, SchemeGoodsListActivity1.class);
        intent.putExtra("GUID", item.getGuid());
        intent.putExtra("ismarker", true);
        adapter.activity.startActivity(intent);
	}
}
