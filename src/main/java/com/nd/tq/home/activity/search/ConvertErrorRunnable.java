/*
 * Failure path of the ticket conversion: closes the activity's progress dialog, then shows a short
 * network-error toast on it.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class ConvertErrorRunnable implements Runnable {

	final TicketConvertThread thread;

	ConvertErrorRunnable(TicketConvertThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
