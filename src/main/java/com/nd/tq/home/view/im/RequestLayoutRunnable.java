/*
 * Posted task that requests a layout pass for the pull view when the queue reaches it, rather than
 * during the call that posted it.
 */
package com.nd.tq.home.view.im;

class RequestLayoutRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	RequestLayoutRunnable(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void run() {
		pullView.requestLayout();
	}
}
