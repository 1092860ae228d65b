package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

/**
 * Runs on the UI thread when the recommended designs could not be loaded: dismisses the dialog and tells the user.
 */
class SeekingDesignSubmitFailTask implements Runnable {
	final SeekingDesignConfirmSubmitThread thread;

	SeekingDesignSubmitFailTask(SeekingDesignConfirmSubmitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "获取推荐方案失败", Toast.LENGTH_SHORT).show();
	}
}
