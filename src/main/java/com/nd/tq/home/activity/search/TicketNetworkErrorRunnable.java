/*
 * Runs when the ticket-list request returns a non-200 code. It closes the dialog, shows a
 * network-error toast and ends both pull animations, leaving the list unchanged.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class TicketNetworkErrorRunnable implements Runnable {

	final TicketLoadThread thread;
	
	TicketNetworkErrorRunnable(TicketLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		thread.activity.listView.onPullDownRefreshComplete();
		thread.activity.listView.onPullUpRefreshComplete();
	}

}
