/*
 * Background thread that calls OrderApi.getOrders with the fixed arguments 1 and 100 plus the
 * given coordinates. It posts OrderListUpdateRunnable on HTTP 200, or OrderListErrorRunnable on
 * another status or any exception.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi;

import org.apache.http.HttpStatus;

class OrderListFetchThread extends Thread {

	final OrderListActivity activity;

	private final double longitude;
	private final double latitude;

	OrderListFetchThread(OrderListActivity activity, double longitude,
			double latitude) {
		this.activity = activity;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public void run() {
		try {
			ApiResponse result = OrderApi.getInstance().getOrders(1, 100,
					longitude, latitude);
			// The result code is not checked here; OrderListUpdateRunnable checks it later.
			if (result.getStatusCode() == HttpStatus.SC_OK) {
				activity.handler.post(new OrderListUpdateRunnable(this, result));
			} else {
				activity.handler.post(new OrderListErrorRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.post(new OrderListErrorRunnable(this));
		}
	}
}
