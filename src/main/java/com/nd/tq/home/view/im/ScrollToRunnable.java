/*
 * Posted task that smooth-scrolls an InnerScrollView so targetView's top sits threshold pixels
 * below its top edge, recording the remaining distance in overScrollDelta.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ScrollToRunnable implements Runnable {
	final InnerScrollView scrollView;

	private final View targetView;

	ScrollToRunnable(InnerScrollView innerscrollview, View view) {
		scrollView = innerscrollview;
		targetView = view;
	}
	@Override
	public void run() {
		int nCurrentY = scrollView.getScrollY();
		// Example: scrollY 100, top 500 and threshold 50 give a destination of 450 and a delta of
		// 350.
		int nDestY = targetView.getTop() - scrollView.threshold;
		scrollView.overScrollDelta = nDestY - nCurrentY;
		scrollView.smoothScrollTo(0, nDestY);
	}
}
