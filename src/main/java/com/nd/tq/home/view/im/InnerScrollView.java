/*
 * A ScrollView nested in parentScrollView that stops the parent from intercepting touches while
 * this view can still scroll, and hands the gesture back at its ends. Without a parent it behaves
 * as a plain ScrollView.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {
	int lastTouchY;
	int overScrollDelta = 0;
	int threshold = 10;
	public ScrollView parentScrollView;
	Handler handler = new Handler();

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int getScrollRange() {
		int scrollRange = 0;
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			scrollRange = Math.max(0, child.getHeight() - getHeight());
		}
		return scrollRange;
	}

	private void setParentScrollAble(boolean flag) {
		// Called on the parent itself, so a flag of true lets the parent intercept again.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	public void resetOverScroll() {
		// Scrolls back by the stored over-scroll delta within the normal range, then clears the
		// delta.
		overScrollBy(0, -overScrollDelta, 0, getScrollY(), 0,
				getScrollRange(), 0, 0, true);
		overScrollDelta = 0;
	}

	public void scrollToViewDelayed(View view) {
		handler.postDelayed(new ScrollToRunnable(this, view), 50);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentScrollView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		// A new gesture starts owned by this view, and lifting the finger frees the parent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = (int) ev.getY();
			setParentScrollAble(false);
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			setParentScrollAble(true);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View child = getChildAt(0);
		if (parentScrollView == null) {
			return super.onTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int measuredHeight = child.getMeasuredHeight()
					- this.getMeasuredHeight();
			int scrollY = this.getScrollY();
			int y = (int) ev.getY();
			// If the finger moves down at the top, or up at the bottom (scroll offset at least
			// child height minus own height), the parent gets the gesture and this view declines
			// the event.
			if (lastTouchY < y) {
				if (scrollY <= 0) {
					setParentScrollAble(true);
					return false;
				} else {
					setParentScrollAble(false);
				}
			} else if (lastTouchY > y) {
				if (scrollY >= measuredHeight) {
					this.setParentScrollAble(true);
					return false;
				} else {
					setParentScrollAble(false);
				}
			}

			// Updated only while this view keeps the gesture.
			lastTouchY = y;
		}
		return super.onTouchEvent(ev);
	}
}
