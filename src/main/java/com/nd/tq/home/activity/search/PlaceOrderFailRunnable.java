/*
 * UI-thread step run when the server rejects the order: it closes the progress dialog and shows a
 * short toast saying the order failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class PlaceOrderFailRunnable implements Runnable {
	final PlaceOrderThread thread;
	
	PlaceOrderFailRunnable(PlaceOrderThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "下单失败", Toast.LENGTH_SHORT).show();
	}
}
