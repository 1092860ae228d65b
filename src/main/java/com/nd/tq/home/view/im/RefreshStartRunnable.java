/*
 * Posted task that tells the pull view's onRefreshListener a refresh has started; the listener
 * must be set by then, because there is no null check.
 */
package com.nd.tq.home.view.im;

class RefreshStartRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	RefreshStartRunnable(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void run() {
		pullView.onRefreshListener.onRefreshStarted(pullView);
	}
}
