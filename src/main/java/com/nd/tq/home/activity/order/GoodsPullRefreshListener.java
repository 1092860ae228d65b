/*
 * Connects the goods list's pull gestures to loading. Pulling down stamps the current time as the
 * last-updated label and requests a refreshing load; pulling up requests a non-refreshing load of
 * the next page.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;

class GoodsPullRefreshListener implements OnRefreshListener {

	final OrderSalesReturnChoiceGoodsActivity activity;

	GoodsPullRefreshListener(OrderSalesReturnChoiceGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
		activity.loadItems(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadItems(false);
	}


}
