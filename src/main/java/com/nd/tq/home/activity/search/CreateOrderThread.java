/*
 * Fetches payment parameters for the given orders on a background thread. It posts the response,
 * together with the same order list, to the activity's handler as a CreateOrderResultRunnable,
 * which checks the status and result codes.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.OrderBean;

import java.util.List;

class CreateOrderThread extends Thread {
	final PlaceOrderActivity1 activity;
	private final List<OrderBean> orders;

	CreateOrderThread(final PlaceOrderActivity1 aPlaceOrderActivity1, final List<OrderBean> aOrders) {
		this.activity = aPlaceOrderActivity1;
		this.orders = aOrders;
	}

	@Override
	public void run() {
		final ApiResponse response = OrderApi2.getInstance().getAlipayParams(this.orders);

		this.activity.handler.post(new CreateOrderResultRunnable(this, response, this.orders));

	}
}
