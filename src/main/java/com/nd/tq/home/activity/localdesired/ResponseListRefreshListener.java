/*
 * Passes pull gestures on a ShopResponseFragment list to loadData. Pull-down stamps the current
 * time as the last-updated label and reloads from page 1, and pull-up loads the next page.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class ResponseListRefreshListener implements OnRefreshListener
{
	final ShopResponseFragment fragment;
	
	ResponseListRefreshListener(ShopResponseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
      fragment.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
      fragment.loadData(false);
    }
	
	@Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
      fragment.loadData(true);
    }
}
