/*
 * Pull-to-refresh listener for the recommended furniture list. Its pull-down and pull-up callbacks
 * both have empty bodies, so a pull gesture starts no reload or paging from here.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class RecommendedFurniturePullListener implements OnRefreshListener {
	final RecommendedFurnitureActivity activity;

	RecommendedFurniturePullListener(RecommendedFurnitureActivity activity) {
		this.activity = activity;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullDownRrefreshBase) {
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullUpRefreshBase) {
	}
}
