/*
 * Supplies PullToRefreshBase with a plain ScrollView and decides readiness from its scroll
 * position alone.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh wrapper around a ScrollView: pulls down at the top, up at the bottom.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready to pull down only when it is not scrolled at all.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (null != child) {
			// The bottom is reached once scrollY covers the overflow. A 1500-pixel child in a
			// 1000-pixel view is ready at scrollY 500. A child shorter than the view gives a
			// negative difference, so it is ready at once.
			return scrollView.getScrollY() >= (child.getHeight() - scrollView.getHeight());
		}
		// With no content child, a pull up never starts.
		return false;
	}
}
