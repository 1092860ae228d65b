/*
 * Pull listener for the game subject list. Pulling down stamps the current time as the
 * last-updated label and calls loadData(true); pulling up calls loadData(false) without changing
 * the label.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener {
	final GameSubjectActivity activity;
	
	PullRefreshListener(GameSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.refreshListView.setLastUpdatedLabel(GameSubjectActivity.formatTime(System.currentTimeMillis()));
		activity.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadData(false);
	}
}
