package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

/**
 * Pull-down reloads from page 1, and pull-up loads the next page.
 */
class PullRefreshListener implements OnRefreshListener{
	final SchemeListActivity activity;
	PullRefreshListener(SchemeListActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clears every check and resets num from initialNum so the pick allowance starts over.
		activity.page = 1;
		activity.adapter.getCheckedMap().clear();

		activity.num = activity.initialNum;
		activity.loadData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		// page is not touched here; LoadSchemesThread advances it for mode 2.
		activity.loadData(2);
	}
}
