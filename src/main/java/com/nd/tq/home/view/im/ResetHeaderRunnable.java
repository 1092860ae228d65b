/*
 * Posted task that re-enables touch interception on the pull view and returns its footer loading
 * layout to RESET without changing that layout's visibility.
 */
package com.nd.tq.home.view.im;

import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

class ResetHeaderRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	ResetHeaderRunnable(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void run() {
		pullView.setInterceptTouchEventEnabled(true);
		pullView.footerLoadingLayout.setState(PullState.RESET);
	}
}
