/*
 * Closes the progress dialog of LoadMarkerDetailThread's activity and shows a short network error
 * toast on that activity.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class LoadFailRunnable implements Runnable {

	final LoadMarkerDetailThread thread;

	LoadFailRunnable(LoadMarkerDetailThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
