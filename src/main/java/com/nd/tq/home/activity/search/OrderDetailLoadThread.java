/*
 * Loads one order's details by id off the UI thread and posts exactly one runnable to the
 * activity's handler. Status 200 with result 0 posts success, 200 with any other result posts
 * failure, and anything else, including exceptions, posts the network error.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class OrderDetailLoadThread extends Thread {

	final OrderDetailActivity activity;
	private final String orderId;
	
	OrderDetailLoadThread(OrderDetailActivity activity, String orderId) {
		super();
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		try {
			final ApiResponse result = OrderApi2.getInstance().getOrderInfo(orderId);
			if (result.getStatusCode() == 200) {
				if (result.getResultCode() == 0) {
					activity.handler.post(new OrderDetailSuccessRunnable(this, result));
				} else {
					activity.handler.post(new OrderDetailFailRunnable(this));
				}
				// Returning here skips the network-error post for every 200 reply.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new OrderDetailNetworkErrorRunnable(this));
	}

}
