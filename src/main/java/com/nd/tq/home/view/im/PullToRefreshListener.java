/*
 * Receives the start and end of a refresh along with the pull view; RefreshStartRunnable and
 * RefreshEndRunnable call it.
 */
package com.nd.tq.home.view.im;

public interface PullToRefreshListener {
	void onRefreshStarted(InspirationPullToRefreshBase inspirationpulltorefreshbase);
	void onRefreshFinished(InspirationPullToRefreshBase inspirationpulltorefreshbase);
}
