package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when the request to modify could not be loaded: dismisses the dialog and tells the user.
 */
class ShowRequireErrorRunnable implements Runnable {
	final LoadSchemeThread2 thread;

	ShowRequireErrorRunnable(LoadSchemeThread2 thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "获取求设计失败", Toast.LENGTH_SHORT).show();
	}
}
