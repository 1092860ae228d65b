/*
 * Closes the progress dialog of CopyMarkerThread's activity and shows a short network error toast
 * on that activity.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class CopyMarkerNetworkErrorRunnable implements Runnable {

	final CopyMarkerThread thread;

	CopyMarkerNetworkErrorRunnable(CopyMarkerThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
