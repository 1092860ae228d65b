/*
 * Handles a detail reply with a non-zero status, on the UI thread. It closes the progress dialog
 * and shows the server's message.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class ShowLoadErrorRunnable implements Runnable {

	private final ApiResult result;
	final LoadSchemeThread2 thread;

	ShowLoadErrorRunnable(LoadSchemeThread2 thread, ApiResult result) {
		this.thread = thread;
		this.result = result;
	}

	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, result.getMessage(),
				Toast.LENGTH_SHORT).show();
	}
}
