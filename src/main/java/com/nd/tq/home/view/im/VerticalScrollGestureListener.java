/*
 * Treats a scroll step as handled only when it moves more vertically than horizontally. For
 * example, dy 8 and dx 3 return true, while equal distances return false.
 */
package com.nd.tq.home.view.im;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	VerticalScrollGestureListener(VerticalScrollView verticalScrollView) {
		scrollView = verticalScrollView;
	}

	final VerticalScrollView scrollView;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
