package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when accepting the design failed: dismisses the dialog and tells the user.
 */
class SubmitFailRunnable implements Runnable {
	final SubmitThread thread;

	SubmitFailRunnable(SubmitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "确认设计失败", Toast.LENGTH_SHORT).show();
	}
}
