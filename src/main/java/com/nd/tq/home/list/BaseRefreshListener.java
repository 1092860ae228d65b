/*
 * Links the pull-to-refresh gestures of an InspirationFragment list to its comment loader. Pulling
 * down stamps the current time on the list header and calls loadComments(true); pulling up calls
 * loadComments(false).
 */
package com.nd.tq.home.list;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class BaseRefreshListener implements OnRefreshListener {
	
	final InspirationFragment owner;
	
	BaseRefreshListener(InspirationFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System
				.currentTimeMillis()));
		owner.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadComments(false);
	}
}
