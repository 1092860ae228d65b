/*
 * Posted back from OrderTabsLoadThread with the order-status response. Only status 200 with result
 * code 0 passes the OrderStatus data to the activity's updateCounts. Any other response leaves the
 * counts as they were.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.OrderStatus;

class OrderStatusUpdater implements Runnable {
	final OrderTabsLoadThread owner;
	private final ApiResponse response;

	OrderStatusUpdater(final OrderTabsLoadThread aThread, final ApiResponse aResponse) {
		this.owner = aThread;
		this.response = aResponse;
	}

	@Override
	public void run() {
		if (this.response.getStatusCode() == 200 && this.response.getResultCode() == 0) {
			final OrderStatus orderStatus = (OrderStatus) this.response.getData();
			// 设置status的计数
			this.owner.activity.updateCounts(orderStatus);
		}
	}
}
