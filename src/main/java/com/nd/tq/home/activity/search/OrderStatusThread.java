/*
 * Fetches the order-status summary off the UI thread and posts whatever response comes back to the
 * given handler. OrderStatusRunnable decides what the status and result codes mean.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class OrderStatusThread extends Thread {

	final MyselfActivity1 activity;
	
	OrderStatusThread(MyselfActivity1 activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	private final Handler handler;
	
	@Override
	public void run() {
		final ApiResponse result = OrderApi2.getInstance().getOrderStatus();
		handler.post(new OrderStatusRunnable(this, result));
	}

}
