/*
 * Connects the pull-to-refresh list to the fragment. Pulling down stamps the last-updated label
 * with the current time and reloads from scratch; pulling up loads the next page.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener
{
	final RecordListFragment fragment;

	PullRefreshListener(RecordListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		fragment.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
		// false asks for a fresh load and true asks for the next page.
		fragment.loadRecords(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		fragment.loadRecords(true);
	}
}
