/*
 * Posted by a ClearAllThread. On the UI thread it hides the dialog, empties the shared notice list
 * and redraws the adapter.
 */
package com.nd.tq.home.list;

class ClearNoticesTask implements Runnable {

	final ClearAllThread owner;
	
	ClearNoticesTask(ClearAllThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.owner.activity.dismissProgressDialog();
		owner.owner.owner.notices.clear();
		owner.owner.owner.adapter.notifyDataSetChanged();
	}
}
