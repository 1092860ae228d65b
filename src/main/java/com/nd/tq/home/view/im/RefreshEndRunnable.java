/*
 * Posted task that tells the pull view's onRefreshListener the refresh has finished; the listener
 * must be set by then, because there is no null check.
 */
package com.nd.tq.home.view.im;

class RefreshEndRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	RefreshEndRunnable(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void run() {
		pullView.onRefreshListener.onRefreshFinished(pullView);
	}
}
