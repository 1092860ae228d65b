/*
 * Gesture listener that consumes a scroll step only when its vertical distance is under 3 pixels;
 * for example, 2.5 returns true and -4 returns false.
 */
package com.nd.tq.home.view.im;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlowScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	SlowScrollGestureListener(MyRelativeLayout myRelativeLayout) {
		layout = myRelativeLayout;
	}

	final MyRelativeLayout layout;

	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		return Math.abs(distanceY) < 3;
	}
}
