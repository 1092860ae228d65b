/*
 * Error callback for UpdateReceiverThread: calls the activity's dismissProgress, then shows a
 * short network-error toast on that same activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class UpdateReceiverErrorRunnable implements Runnable {

	final UpdateReceiverThread thread;

	UpdateReceiverErrorRunnable(UpdateReceiverThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgress();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
