/*
 * Connects the pull-to-refresh list to the activity's loader. Pulling down stamps the current time
 * as the last updated label and reloads with loadData(true); pulling up loads more with
 * loadData(false).
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

// 设置下拉刷新监听
class SimilarGoodsRefreshListener implements OnRefreshListener {

	final SchemeSimilarGoodsListActivity activity;

	SimilarGoodsRefreshListener(SchemeSimilarGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The label uses the comment screen's time formatter and is set when the load starts, not
		// when it ends.
		String label = InspirationCommentActivity.formatTime(System.currentTimeMillis());
		activity.refreshListView.setLastUpdatedLabel(label);
		// 下拉刷新，重新加载
		activity.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉刷新，读取更多
		activity.loadData(false);
	}
}
