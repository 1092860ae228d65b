/*
 * Gesture listener for `TopicViewPager` that reports a scroll as vertical when the vertical
 * distance exceeds the horizontal one by more than 20 px.
 */
package com.nd.tq.home.view.viewflow;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 判断是否为纵向滑动的手势监听器
 */
class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
	final TopicViewPager pager;

	HorizontalScrollDetector(TopicViewPager topicViewPager) {
		pager = topicViewPager;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// For example, dx 5 and dy 30 give 30 > 25, which is vertical; dy 20 is not.
		if (Math.abs(distanceY) > Math.abs(distanceX) + 20.0f) {
			return true;
		}
		return false;
	}
}
