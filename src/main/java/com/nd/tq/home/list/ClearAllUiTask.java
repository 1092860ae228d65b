/*
 * Runs on the handler after the clear-all calls: it dismisses the progress dialog, empties the
 * fragment's message list and refreshes the adapter.
 */
package com.nd.tq.home.list;

class ClearAllUiTask implements Runnable {

	final ClearAllThread2	owner;

	ClearAllUiTask(ClearAllThread2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.owner.activity.dismissProgressDialog();
		owner.owner.owner.messages.clear();
		owner.owner.owner.adapter.notifyDataSetChanged();
	}
}
