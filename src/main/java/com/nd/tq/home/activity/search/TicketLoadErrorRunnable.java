/*
 * Runs when the ticket-list reply is 200 with a nonzero status. It closes the dialog, shows a
 * failure toast and ends both pull animations so the list does not stay stuck refreshing.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class TicketLoadErrorRunnable implements Runnable {

	final TicketLoadThread thread;
	
	TicketLoadErrorRunnable(TicketLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, "获取我的券列表失败", Toast.LENGTH_SHORT).show();
		thread.activity.listView.onPullDownRefreshComplete();
		thread.activity.listView.onPullUpRefreshComplete();
	}

}
