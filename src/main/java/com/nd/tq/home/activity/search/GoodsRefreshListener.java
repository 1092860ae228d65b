/*
 * Drives paging for the goods grid. Pull-down resets currentPage to 1 and pull-up raises it by
 * one, and each then calls loadGoods to fetch that page.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

/**
 * “匹配”页面商品网格下拉刷新/上拉加载更多事件监听器
 */
class GoodsRefreshListener implements
		com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener {

	final MatchGoodsActivity activity;

	GoodsRefreshListener(MatchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.currentPage = 1;
		activity.loadGoods();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is raised before loading, so it stays raised even if the request fails.
		activity.currentPage++;
		activity.loadGoods();
	}

}
