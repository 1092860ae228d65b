/*
 * Ends both refresh indicators when the notice request returns 200 with a non-zero status, leaving
 * the list unchanged.
 */
package com.nd.tq.home.list;

class StopRefreshTask implements Runnable {
	
	final LoadNoticesThread owner;
	
	StopRefreshTask(LoadNoticesThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
	}
}
