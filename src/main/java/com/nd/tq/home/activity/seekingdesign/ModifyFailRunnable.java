package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when sending the request back with a reason failed: dismisses the dialog and tells the user.
 */
class ModifyFailRunnable implements Runnable {
	final ModifyThread thread;

	ModifyFailRunnable(ModifyThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "提交修改意见失败", Toast.LENGTH_SHORT).show();
	}
}
