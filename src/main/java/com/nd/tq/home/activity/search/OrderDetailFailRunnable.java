/*
 * Runs when the order-detail request returned 200 but a nonzero result code: it closes the
 * progress dialog and shows a load-failure toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class OrderDetailFailRunnable implements Runnable {

	final OrderDetailLoadThread thread;
	
	OrderDetailFailRunnable(OrderDetailLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "获取订单详情失败", Toast.LENGTH_SHORT).show();
	}

}
