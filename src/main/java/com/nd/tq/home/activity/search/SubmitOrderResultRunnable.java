/*
 * Handles the cart update on the handler's thread. Result code 0 clears submitted and then calls
 * placeOrder. Any other code shows a toast that the quantity update failed and closes the progress
 * dialog, leaving submitted intact so the next click retries the update.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;

class SubmitOrderResultRunnable implements Runnable {
	final SubmitOrderThread thread;
	private final ApiResponse response;

	SubmitOrderResultRunnable(final SubmitOrderThread aSubmitOrderThread, final ApiResponse aResponse) {
		this.thread = aSubmitOrderThread;
		this.response = aResponse;
	}

	@Override
	public void run() {
		if (this.response.getResultCode() == 0) {
			this.thread.parent.activity.submitted.clear();
			this.thread.parent.activity.placeOrder();
		} else {
			Toast.makeText(this.thread.parent.activity.activity, "提交商品数量失败", Toast.LENGTH_SHORT).show();
			this.thread.parent.activity.dismissProgressDialog();
		}
	}
}
