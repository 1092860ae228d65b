/*
 * For StoreListActivity, sets loadType then calls fetchStores. A pull down resets it to 1 and each
 * pull up adds one, e.g. 1, then 2, then 3.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class StoreListRefreshListener implements OnRefreshListener
{
	final StoreListActivity activity;

	StoreListRefreshListener(StoreListActivity activity)
	{
		this.activity = activity;
	}
	
	//下拉刷新 加载最新的数据
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) 
	{
		activity.loadType = 1;
		activity.fetchStores();
	}

	//上拉刷新 加载更多的数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) 
	{
		activity.loadType ++;
		activity.fetchStores();
	}
}
