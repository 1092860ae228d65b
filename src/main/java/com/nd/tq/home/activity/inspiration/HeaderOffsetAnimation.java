/*
 * Animation that moves the fragment's header by setting its top margin to startMargin plus
 * marginDelta scaled by the interpolated time, reapplying the layout params on each frame.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * header移动动画
 * 
 */
class HeaderOffsetAnimation extends Animation {
	final InspirationSearchFragment fragment;
	private final float startMargin;
	private final float marginDelta;

	HeaderOffsetAnimation(InspirationSearchFragment fragment, float start, float delta) {
		this.fragment = fragment;
		startMargin = start;
		marginDelta = delta;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: start -200, delta 200 and interpolatedTime 0.25 give -150; the int cast
		// truncates toward zero.
		fragment.headerOffset = (int) (startMargin + marginDelta * interpolatedTime);
		fragment.headerLayoutParams.topMargin = fragment.headerOffset;
		fragment.headerView.setLayoutParams(fragment.headerLayoutParams);
	}
}
