/*
 * Links the list's gestures to the order loader. Pulling down stamps the current time on the list
 * header and reloads page 1 at the stored coordinates. Pulling up loads the next page.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class OrderRefreshListener implements OnRefreshListener {

	final OrderFragment owner;

	OrderRefreshListener(OrderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.listView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		owner.fetchOrders(owner.longitude, owner.latitude, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.fetchOrders(owner.longitude, owner.latitude,false);
	}
}
