/*
 * Sends the cancel request for one order off the UI thread and posts the outcome to the activity's
 * handler as a Runnable.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.OrderBean;

class CancelOrderThread extends Thread {

	final OrderFragment owner;
	private final OrderBean order;
	
	CancelOrderThread(OrderFragment owner, OrderBean order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void run() {

		ApiResponse result;
		try {
			// The remark is sent as an empty string; only a 200 status passes the response on to
			// CancelOrderTask.
			result = OrderApi2.getInstance().updateOrderRemark(order.getId(), "");
			if (result.getStatusCode() == 200) {
				owner.activity.handler.post(new CancelOrderTask(this, result));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached both for a non-200 status and for any thrown exception.
		owner.activity.handler.post(new CancelOrderNetworkErrorTask(this));
	}
}
