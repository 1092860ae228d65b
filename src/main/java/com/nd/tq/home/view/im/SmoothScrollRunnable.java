/*
 * Posted task that starts a header refresh: it shows the header loading layout if one exists,
 * calls startHeaderRefresh, then scrolls to -headerContentSize, taking 150 ms when animated and no
 * time otherwise.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class SmoothScrollRunnable implements Runnable {
	final InspirationPullToRefreshBase pullView;

	private final boolean withAnimation;

	SmoothScrollRunnable(InspirationPullToRefreshBase pullView, boolean withAnimation) {
		this.pullView = pullView;
		this.withAnimation = withAnimation;
	}
	@Override
	public void run() {
		int nDestY = -pullView.headerContentSize;
		int nDuration = withAnimation ? 150 : 0;
		if (pullView.headerLoadingLayout != null)
			pullView.headerLoadingLayout.setVisibility(View.VISIBLE);
		pullView.startHeaderRefresh();
		pullView.smoothScrollToDelayed(nDestY, nDuration, 0L);
	}
}
