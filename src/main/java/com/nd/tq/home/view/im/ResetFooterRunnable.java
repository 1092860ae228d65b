/*
 * Posted task that re-enables touch interception on the pull view, returns its header loading
 * layout to RESET and hides it with INVISIBLE, which keeps its space in the layout.
 */
package com.nd.tq.home.view.im;

import android.view.View;

import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

class ResetFooterRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	ResetFooterRunnable(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void run() {
		pullView.setInterceptTouchEventEnabled(true);
		pullView.headerLoadingLayout.setState(PullState.RESET);
		pullView.headerLoadingLayout.setVisibility(View.INVISIBLE);
	}
}
