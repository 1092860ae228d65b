/*
 * Connects pull gestures to NoticeListFragment.loadNotices. Pull-down resets the last-updated
 * label and loads with refresh set to true. Pull-up loads with refresh false, though
 * NoticeListFragment disables pull-load on its list.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class NoticeRefreshListener implements OnRefreshListener {

	NoticeRefreshListener(NoticeListFragment noticeListFragment) {
		owner = noticeListFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The label is updated before the load starts, so it shows when the refresh was requested.
		owner.listView.setLastUpdatedLabel(NoticeListFragment
				.formatTime(System.currentTimeMillis()));
		owner.loadNotices(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadNotices(false);
	}

	final NoticeListFragment owner;

}
