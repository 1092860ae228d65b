/*
 * Failure path of adding a receiver: calls the activity's dismissProgress, then shows a short
 * network-error toast on that activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class AddReceiverErrorRunnable implements Runnable {

	final AddReceiverThread thread;

	AddReceiverErrorRunnable(AddReceiverThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgress();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
