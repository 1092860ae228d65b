/*
 * Pull-to-refresh listener for the local scheme list: pulling down resets pageIndex to 1 and calls
 * loadSchemes(1), while pulling up calls loadSchemes(2) and leaves pageIndex unchanged.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SchemePageLoadListener implements OnRefreshListener {
	final SchemeActivity activity;

	SchemePageLoadListener(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.pageIndex = 1;
		this.activity.loadSchemes(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadSchemes(2);
	}
}
