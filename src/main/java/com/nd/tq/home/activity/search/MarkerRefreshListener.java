/*
 * Turns pull gestures on the marker list into loads. Pulling down stamps the last-updated label
 * with the formatted current time and reloads from page one. Pulling up requests the next page.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class MarkerRefreshListener implements OnRefreshListener {
	final MarkerListFragment fragment;
	
	MarkerRefreshListener(MarkerListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.refreshListView.setLastUpdatedLabel(fragment.ownerActivity.formatTime(System
		.currentTimeMillis()));
		fragment.loadMarkers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadMarkers(false);
	}
}
