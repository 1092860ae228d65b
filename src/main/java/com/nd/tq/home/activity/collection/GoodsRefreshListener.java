/*
 * Handles pull-down on the goods grid by stamping the current time on the refresh header. It then
 * starts an asynchronous GoodsCache reload whose result arrives as message 15 on the fragment's
 * handler.
 */
package com.nd.tq.home.activity.collection;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class GoodsRefreshListener implements OnRefreshListener {
	GoodsRefreshListener(GoodsCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
		fragment.refreshView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));

		GoodsCache.getInstance().loadGoodsAsync(
				15, fragment.handler);
	}

	/**
	 * Left empty because the fragment turns off pull-up and scroll loading.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshBase) {
	}
	final GoodsCollectionFragment fragment;
}
