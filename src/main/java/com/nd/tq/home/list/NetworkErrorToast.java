/*
 * Shows a network error toast and ends both the pull-down and pull-up refresh states of the
 * message list. The list's loading indicator stops whichever direction started the load. It
 * touches views, so it must run on the main thread.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {

	NetworkErrorToast(LoadMessagesThread loadMessagesThread) {
		owner = loadMessagesThread;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
				.show();
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
	}

	final LoadMessagesThread owner;

}
