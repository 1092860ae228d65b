/*
 * Confirms one order off the UI thread by calling updateOrderNote with its id and an empty note. A
 * 200 reply goes to OrderConfirmRunnable; a non-200 status or any exception falls through to the
 * network-error runnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class OrderConfirmThread extends Thread {

	final OrderDetailActivity activity;
	private final OrderBean order;
	
	OrderConfirmThread(OrderDetailActivity activity, OrderBean order) {
		super();
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void run() {
		try {
			final ApiResponse result = OrderApi2.getInstance().updateOrderNote(order.getId(), "");
			if (result.getStatusCode() == 200) {
				activity.activity.handler.post(new OrderConfirmRunnable(this, result, order));
				// This return keeps the network-error post below from also running after a 200
				// reply.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.activity.handler.post(new OrderConfirmNetworkErrorRunnable(this));
	}

}
