/*
 * Handles a failed list request with a non-200 code, on the UI thread. It closes the dialog, shows
 * a network toast and ends both pull animations.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class ShowNetworkErrorRunnable implements Runnable {

	final LoadSchemeListThread thread;

	ShowNetworkErrorRunnable(LoadSchemeListThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
				.show();
		thread.activity.listView.onPullDownRefreshComplete();
		thread.activity.listView.onPullUpRefreshComplete();
	}
}
