/*
 * Runs the blocking order submission off the UI thread, using the activity's order list and the
 * selected receiver's id. A status of 200 posts CheckOrderResultRunnable. Any other status, or any
 * exception (including a null selectedReceiver), posts CheckOrderFailedRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class CheckOrderThread extends Thread {
	final PlaceOrderActivity1 activity;

	CheckOrderThread(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		super();
		this.activity = aPlaceOrderActivity1;
	}

	@Override
	public void run() {
		try {
			final ApiResponse response = OrderApi2.getInstance().submitOrderAndWait(this.activity.orderList,
					this.activity.selectedReceiver.getId());
			if (response.getStatusCode() == 200) {
				this.activity.handler.post(new CheckOrderResultRunnable(this, response));
				// The early return keeps the failure runnable from also being posted after a
				// success.
				return;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		this.activity.handler.post(new CheckOrderFailedRunnable(this));
	}
}
