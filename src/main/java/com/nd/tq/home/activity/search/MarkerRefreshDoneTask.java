/*
 * Ends a marker load that the server answered with a nonzero status. It dismisses the progress
 * dialog and stops both refresh animations, leaving the list as it was.
 */
package com.nd.tq.home.activity.search;

class MarkerRefreshDoneTask implements Runnable {
	final MarkerLoadThread loadThread;
	
	MarkerRefreshDoneTask(MarkerLoadThread loadThread){
		this.loadThread = loadThread;
	}
	
	public void run() {
		loadThread.fragment.ownerActivity.dismissProgressDialog();
		loadThread.fragment.refreshListView.onPullDownRefreshComplete();
		loadThread.fragment.refreshListView.onPullUpRefreshComplete();
	}
}
