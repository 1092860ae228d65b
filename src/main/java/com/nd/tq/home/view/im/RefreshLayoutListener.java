/*
 * One-shot layout observer: on the first global layout it calls updatePadding on the pull view and
 * unregisters itself, so later layouts don't apply the padding again.
 */
package com.nd.tq.home.view.im;

import android.view.ViewTreeObserver;

class RefreshLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InspirationPullToRefreshBase pullView;

	RefreshLayoutListener(InspirationPullToRefreshBase inspirationpulltorefreshbase) {
		pullView = inspirationpulltorefreshbase;
	}
	@Override
	public void onGlobalLayout() {
		pullView.updatePadding();
		pullView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
