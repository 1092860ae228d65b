/*
 * Failure callback for SubmitOrderThread, reaching the activity through the thread's parent to
 * hide the progress dialog and show a network-error toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class SubmitOrderFailedRunnable implements Runnable {

	final SubmitOrderThread thread;

	SubmitOrderFailedRunnable(SubmitOrderThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.parent.activity.dismissProgressDialog();
		Toast.makeText(thread.parent.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
