package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal list of the 3D panels that tells, once a fling or drag has come to rest, whether it
 * stopped at the left edge, in the middle or at the right edge (where the panels load more).
 */
public class C3DHomeHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollStopListner {
		void onScrollStoped();

		void onScrollToLeftEdge();

		void onScrollToMiddle();

		void onScrollToRightEdge();
	}

	private static final int CHECK_DELAY = 100;

	private OnScrollStopListner listener;
	private int lastScrollX;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			if (lastScrollX != getScrollX()) {
				lastScrollX = getScrollX();
				postDelayed(this, CHECK_DELAY);
				return;
			}
			if (listener == null) {
				return;
			}
			listener.onScrollStoped();
			if (getScrollX() <= 0) {
				listener.onScrollToLeftEdge();
			} else if (getChildCount() > 0
					&& getScrollX() + getWidth() >= getChildAt(0).getWidth()) {
				listener.onScrollToRightEdge();
			} else {
				listener.onScrollToMiddle();
			}
		}
	};

	public C3DHomeHorizontalScrollView(Context context) {
		super(context);
	}

	public C3DHomeHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public C3DHomeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollStopListner(OnScrollStopListner listener) {
		this.listener = listener;
	}

	public void startScrollerTask() {
		lastScrollX = getScrollX();
		postDelayed(scrollerTask, CHECK_DELAY);
	}
}
