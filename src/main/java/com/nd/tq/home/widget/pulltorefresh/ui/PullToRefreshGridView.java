package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * Pull-to-refresh wrapper around a GridView. With scroll loading on, stopping at the end of the
 * grid starts loading more as a pull up would.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements
		AbsListView.OnScrollListener {

	private GridView gridView;

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// gridView is set only here, during the base constructor, so the field has no
		// initializer.
		GridView grid = new GridView(context);
		grid.setOnScrollListener(this);
		gridView = grid;
		return grid;
	}

	@Override
	protected boolean isReadyForPullStart() {
		Adapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int top = gridView.getChildCount() > 0 ? gridView.getChildAt(0).getTop() : 0;
		return gridView.getFirstVisiblePosition() == 0 && top >= 0;
	}

	/**
	 * True when the last item is shown and ends inside the grid.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		Adapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastItemPosition = adapter.getCount() - 1;
		int lastVisiblePosition = gridView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition - 1) {
			int childIndex = lastVisiblePosition - gridView.getFirstVisiblePosition();
			View lastVisibleChild = gridView.getChildAt(Math.min(childIndex, gridView.getChildCount() - 1));
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= gridView.getBottom();
			}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isScrollLoadEnabled()
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullEnd()) {
			onRefreshing();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
