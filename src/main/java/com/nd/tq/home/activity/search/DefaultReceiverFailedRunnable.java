/*
 * Posted when the default-address request returns status 200 but a non-zero result code. It closes
 * the progress dialog and shows a toast saying the default receiver address could not be fetched.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class DefaultReceiverFailedRunnable implements Runnable {
	final LoadDefaultReceiverThread thread;

	DefaultReceiverFailedRunnable(final LoadDefaultReceiverThread aLoadDefaultReceiverThread) {
		super();
		this.thread = aLoadDefaultReceiverThread;
	}

	@Override
	public void run() {
		this.thread.activity.dismissProgressDialog();

		Toast.makeText(this.thread.activity.activity, "获取默认收货人地址失败", Toast.LENGTH_SHORT).show();
	}
}
