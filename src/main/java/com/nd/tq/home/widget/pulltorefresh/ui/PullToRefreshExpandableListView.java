/*
 * Supplies PullToRefreshBase with a plain ExpandableListView and tells it when a pull may start at
 * either end. Both checks treat a missing or empty adapter as ready, so an empty list can be
 * pulled both ways.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh wrapper around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		this(context, null);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ExpandableListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// With no children laid out, the top counts as 0, so only the first visible position
		// decides.
		int top = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
		return listView.getFirstVisiblePosition() == 0 && top >= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ExpandableListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// Ready only when the final adapter position is visible and the last laid-out child ends
		// at or above the list's bottom edge. A null child, meaning nothing is laid out, is not
		// ready.
		if (lastVisiblePosition >= adapter.getCount() - 1) {
			View lastVisibleChild = listView.getChildAt(listView.getChildCount() - 1);
			return lastVisibleChild != null && lastVisibleChild.getBottom() <= listView.getBottom();
		}
		return false;
	}
}
