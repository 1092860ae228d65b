package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when the request list could not be loaded: dismisses the dialog and tells the user.
 */
class ShowRequestFailedRunnable implements Runnable {
	final LoadSchemeThread thread;

	ShowRequestFailedRunnable(LoadSchemeThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.fragment.activity.dismissProgressDialog();
		Toast.makeText(thread.fragment.activity, "获取求设计失败", Toast.LENGTH_SHORT).show();
	}
}
