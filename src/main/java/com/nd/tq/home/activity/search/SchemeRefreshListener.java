/*
 * Maps pull gestures to scheme loads: pulling down resets selectedTab to 1 and reloads in mode 1,
 * while pulling up loads in mode 2.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SchemeRefreshListener implements OnRefreshListener {
	final SchemeListFragment fragment;
	
	SchemeRefreshListener(SchemeListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.floorActivity.selectedTab = 1;
		// The reset must come first, because SchemeLoadThread4 reads selectedTab when it runs.
		fragment.loadSchemes(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadSchemes(2);
	}
}
