/*
 * Goes through CancelOrderThread's activity field twice to reach the activity, then closes its
 * progress dialog and shows a network error toast.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

class CancelOrderErrorTask implements Runnable {

	final CancelOrderThread thread;

	CancelOrderErrorTask(CancelOrderThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
