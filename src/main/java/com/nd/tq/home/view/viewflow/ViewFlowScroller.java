/*
 * ScrollView that stops intercepting touches landing on the middle half of a descendant tagged
 * `IGNORE_VIEW_TAG`, so that view can handle its own drags. Touches elsewhere, or with no tagged
 * view, use normal ScrollView interception.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ViewFlowScroller extends ScrollView {
	/**
	 * Only the first view found with this tag is checked.
	 */
	public static String IGNORE_VIEW_TAG = "ignorView";
	public ViewFlowScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFlowScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Computes the view's middle half horizontally and full height on screen. For example, at x
	 * 100 with width 400 it spans 200 to 400.
	 */
	private RectF getViewRect(View view) {
		if (view == null) {
			return null;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		RectF rect = new RectF();
		rect.left = location[0] + view.getWidth() * 1/4;
		rect.right = location[0] + view.getWidth() * 3/4;
		rect.top = location[1];
		rect.bottom = location[1] + view.getHeight();
		return rect;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { // 判断是否屏蔽scroll的touch事件。
		
		// Looked up on each intercept call, so a view tagged later still takes effect.
		View targetView = findViewWithTag(IGNORE_VIEW_TAG);
		try {
			if (targetView == null) {
				return super.onInterceptTouchEvent(ev);
			}
			try {
				RectF targetRect = getViewRect(targetView);
				// Uses raw screen coordinates to match `getLocationOnScreen`.
				if (targetRect != null && targetRect.contains(ev.getRawX(), ev.getRawY())) {
					return false;
				}
			} catch (IllegalArgumentException e) {
			}
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		// Reached only if an exception other than `IllegalArgumentException` escapes, in which
		// case the touch is intercepted.
		return true;
	}
}
