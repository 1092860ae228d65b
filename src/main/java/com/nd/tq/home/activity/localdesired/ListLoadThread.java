/*
 * Background thread that fetches one page of ten records for the fragment's current tab. It posts
 * the ApiResult, stored as a Serializable under "ret", to the fragment's refresh handler.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;


@SuppressWarnings("rawtypes")
class ListLoadThread extends Thread
{
	final RecordListFragment fragment;
	private final boolean loadMore;

	ListLoadThread(RecordListFragment fragment, boolean loadMore)
	{
		this.fragment = fragment;
		this.loadMore = loadMore;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void run()
	{
		// Load-more advances the shared page index before the request, while a refresh resets it
		// to 1. If the server returns a failing status, the result handler decrements it again.
		if (loadMore)
		{
			fragment.pageIndex++;
		}
		else
		{
			fragment.pageIndex = 1;
		}
		ApiResult ret = AdApi.getInstance().trackAdEvent(fragment.tabIndex, fragment.pageIndex, 10);
		Message msg = fragment.refreshHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ret", ret);
		msg.setData(bundle);
		fragment.refreshHandler.sendMessage(msg);
	}
}
