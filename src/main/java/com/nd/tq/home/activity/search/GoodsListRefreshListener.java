/*
 * Pull-to-refresh callbacks for SchemeGoodsListActivity. Pulling down reloads from the server only
 * when nothing is shown yet; otherwise it re-sets the adapter items and ends the refresh. Pulling
 * up calls sendMessageWithCode(1, 200), which mimics a successful load. That lets the message
 * handler's paging step serve the next page from the buffer.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class GoodsListRefreshListener implements OnRefreshListener {

	final SchemeGoodsListActivity activity;

	GoodsListRefreshListener(SchemeGoodsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.items == null || activity.items.size() == 0) {
			// Items are cleared before loadData so the reload starts from an empty list.
			if (activity.items != null) activity.items.clear();
			activity.loadData();
		} else {
			activity.adapter.setItems(activity.items);
			activity.refreshListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.sendMessageWithCode(1, 200);
	}
}
