/*
 * Connects the pull-to-refresh comment list to loadComments. Pulling down stamps the last-updated
 * label with the current time and reloads from page 1; pulling up loads the next page.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class CommentRefreshListener implements OnRefreshListener {

	CommentRefreshListener(InspirationCommentActivity host) {
		this.host = host;
	}

	final InspirationCommentActivity host;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		host.listView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		host.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadComments(false);
	}
}
