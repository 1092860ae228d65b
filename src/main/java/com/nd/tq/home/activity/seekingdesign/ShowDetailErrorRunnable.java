package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when the shared scheme could not be loaded: dismisses the dialog and tells the user.
 */
class ShowDetailErrorRunnable implements Runnable {
	final LoadSchemeDetailThread thread;

	ShowDetailErrorRunnable(LoadSchemeDetailThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "获取方案失败", Toast.LENGTH_SHORT).show();
	}
}
