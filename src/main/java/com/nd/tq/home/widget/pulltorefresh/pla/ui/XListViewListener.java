package com.nd.tq.home.widget.pulltorefresh.pla.ui;

/**
 * Told when an XListView is pulled down to refresh or reaches its end to load more.
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
