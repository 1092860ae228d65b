package com.nd.tq.home.widget.pulltorefresh.ui;

import android.view.View;

/**
 * Told by a PullToRefreshBase when the user pulls down to refresh or pulls up (or scrolls to the
 * end) to load more. The owner calls onPullDownRefreshComplete / onPullUpRefreshComplete when done.
 */
public interface OnRefreshListener<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
