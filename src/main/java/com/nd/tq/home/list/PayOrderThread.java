/*
 * Fetches payment parameters for a single order off the UI thread. The order is wrapped in a
 * one-element list that is also carried on to the result handler. The response is posted to
 * PayInfoTask whatever its status.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

class PayOrderThread extends Thread {

	final OrderFragment owner;
	
	private final OrderBean order;
	
	PayOrderThread(OrderFragment owner, OrderBean order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void run() {
		List<OrderBean> orders = new ArrayList<OrderBean>();
		orders.add(order);
		ApiResponse result = OrderApi2.getInstance().getAlipayParams(orders);
		owner.activity.handler.post(new PayInfoTask(this, result, orders));		
	}
}
