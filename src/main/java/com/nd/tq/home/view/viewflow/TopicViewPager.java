/*
 * ViewPager that reports every touch event to an optional listener before normal dispatch. During
 * MOVE events it lets vertical drags go to its parent and keeps horizontal drags for itself.
 * `TopicBanner` uses the listener to pause and resume auto-scroll.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TopicViewPager extends ViewPager {

	private GestureDetector gestureDetector;
	TouchEventListener touchListener;

	public TopicViewPager(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new HorizontalScrollDetector(this));
	}

	public TopicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorizontalScrollDetector(this));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Called for every action before the pager itself sees the event.
		if (touchListener != null) {
			touchListener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { // 解决与上下滑动的冲突
		boolean b = false;
		// Only MOVE events are checked for a vertical gesture.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			b = gestureDetector.onTouchEvent(ev);
			if (!b) {
				// Not vertical: asks ancestors not to intercept, so the pager keeps horizontal
				// swipes.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		// Even when ViewPager would intercept, a vertical move is not taken, leaving it to the
		// children or the parent.
		return super.onInterceptTouchEvent(ev) && !b;
	}

	public void setDispathTouchEventLinstener(TouchEventListener he) {
		this.touchListener = he;
	}
}
