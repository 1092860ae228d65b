package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.tq.home.widget.pulltorefresh.ui.LoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;
import com.nd.tq.home.widget.pulltorefresh.ui.RotateLoadingLayout;

/**
 * Pull-to-refresh wrapper around a DragListView, with a RotateLoadingLayout header. Pull-up
 * loading is turned off in the constructor. Loading more happens through the optional footer when
 * scroll loading is enabled.
 */
public class MarkerPullToRefreshListView extends PullToRefreshListView {

	public MarkerPullToRefreshListView(Context context) {
		this(context, null);
	}

	public MarkerPullToRefreshListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarkerPullToRefreshListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		return new DragListView(context);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, AttributeSet attrs) {
		return new RotateLoadingLayout(context);
	}
}
