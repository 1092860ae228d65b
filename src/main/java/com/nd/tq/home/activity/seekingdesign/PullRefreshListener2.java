/*
 * Connects the pull-to-refresh list to the activity's loader. Pulling down refreshes the timestamp
 * label and reloads from the first page, while pulling up loads the next page.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class PullRefreshListener2 implements OnRefreshListener {

	final MySeekingDesignActivity activity;

	PullRefreshListener2(MySeekingDesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.listView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		activity.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadData(false);
	}

}
