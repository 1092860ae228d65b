/*
 * Logs an analytics action, then passes the row's marker to ShareUtils.share as a Marker share.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;

import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

class MarkerShareListener implements View.OnClickListener {
	final MarkerListAdapter adapter;
	private final MarkerBean item;

	MarkerShareListener(MarkerListAdapter adapter, MarkerBean marker){
		this.adapter = adapter;
		this.item = marker;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction("12720014000", "");
		ShareUtils.share(adapter.activity.activity, ShareType.Marker, item, false, null, null);
	}
}
