/*
 * A pull down shows the progress dialog and asks the activity to reload its data and categories;
 * the handler dismisses the dialog when a result message arrives. A pull up does nothing.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class PullRefreshListener2 implements OnRefreshListener {

	PullRefreshListener2(final InspirationNewActivity activity) {
		host = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.showProgressDialog();
		host.refreshData();
		host.loadCategories();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	final InspirationNewActivity host;
}
