/*
 * Maps pull gestures on MySchemeActivity's list to scheme requests: pulling down resets pageIndex
 * to 1 and requests mode 1, and pulling up requests mode 2.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SchemePullListener implements OnRefreshListener {

	final MySchemeActivity activity;
	
	SchemePullListener(MySchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.pageIndex = 1;
		activity.requestSchemes(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.requestSchemes(2);
	}

}
