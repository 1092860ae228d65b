/*
 * Pull-to-refresh listener whose pull-down resets pageCount to 1 and calls loadMoreComments(7).
 * Its pull-up calls loadMoreComments(9) and leaves pageCount as it is.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SchemePullRefreshListener implements OnRefreshListener {
	final SchemeActivity activity;

	SchemePullRefreshListener(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.pageCount = 1;
		this.activity.loadMoreComments(7);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadMoreComments(9);
	}
}
