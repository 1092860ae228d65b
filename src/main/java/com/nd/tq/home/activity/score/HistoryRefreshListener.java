/*
 * Links the pull-to-refresh list to history loading. Pulling down reloads from page 1, and pulling
 * up fetches the page after the last one loaded.
 */
package com.nd.tq.home.activity.score;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class HistoryRefreshListener implements OnRefreshListener{
	
	final ScoreHistoryActivity activity;
	
	HistoryRefreshListener(ScoreHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The last-updated label gets the current time before the load starts.
		activity.listView.setLastUpdatedLabel(ScoreHistoryActivity.formatTime(System.currentTimeMillis()));
		activity.loadHistory(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadHistory(false);
	}

}
