/*
 * Sends the activity's submitted goods to the cart service on a background thread. Status 200
 * posts SubmitOrderResultRunnable, which then checks the result code. Any other status, or any
 * exception, posts SubmitOrderFailedRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.ShopCartService;

class SubmitOrderThread extends Thread {
	final SubmitOrderClickListener parent;

	SubmitOrderThread(final SubmitOrderClickListener aSubmitOrderClickListener) {
		super();
		this.parent = aSubmitOrderClickListener;
	}

	@Override
	public void run() {
		try {
			final ApiResponse response = ShopCartService.getInstance().updateCart(this.parent.activity.submitted);

			if (response.getStatusCode() == 200) {
				this.parent.activity.handler.post(new SubmitOrderResultRunnable(this, response));
				// Returning here keeps the failure runnable from also being posted after a
				// success.
				return;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		this.parent.activity.handler.post(new SubmitOrderFailedRunnable(this));
	}
}
