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

	public MarkerPullToRefreshListView(Context paramContext) {
		this(paramContext, null);
	}

	public MarkerPullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public MarkerPullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet paramAttributeSet) {
		return new DragListView(context);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, AttributeSet attrs) {
		return new RotateLoadingLayout(context);
	}
}
