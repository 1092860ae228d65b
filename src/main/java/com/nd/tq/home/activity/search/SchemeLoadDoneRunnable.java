/*
 * Posted by SchemeLoadThread3 after saving, to hide the detail screen's loading view on the main
 * thread.
 */
package com.nd.tq.home.activity.search;

class SchemeLoadDoneRunnable implements Runnable {
	final SchemeLoadThread3 loadThread;

	SchemeLoadDoneRunnable(SchemeLoadThread3 loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		this.loadThread.activity.hideLoading();
	}
}
