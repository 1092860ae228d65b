/*
 * Posted when the message-list request returns a nonzero status; it stops both pull-to-refresh
 * indicators and leaves the list unchanged.
 */
package com.nd.tq.home.list;

class LoadFailureTask implements Runnable {
	final LoadMessagesThread	owner;

	LoadFailureTask(LoadMessagesThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
	}
}
