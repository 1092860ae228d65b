/*
 * Applies a page result from the load thread on the UI thread and first ends both pull-refresh
 * indicators. On success it appends the items and shows the empty view if there are no records at
 * all. Otherwise it shows a toast and keeps the list visible.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class ListResultHandler extends Handler
{
	final RecordListFragment fragment;

	ListResultHandler(RecordListFragment fragment)
	{
		this.fragment = fragment;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void handleMessage(Message msg)
	{
		ApiResult ret = (ApiResult) msg.getData().get("ret");
		fragment.listView.onPullDownRefreshComplete();
		fragment.listView.onPullUpRefreshComplete();
		// Success needs code 200 and status 0. With code 200 and any other status, the page
		// increment is undone, so the next load-more asks for the same page again.
		if (ret.getCode() == 200)
		{
			if (ret.getStatus() == 0)
			{
				List items = (List) ret.getData();
				fragment.appendRecords(items);
				// The size is checked after appending, so the empty view shows only when no page
				// has added any records.
				if (fragment.records.size() == 0)
				{
					fragment.emptyView.setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
				}
			}
			else
			{
				// The toast text is the server message followed by the status number.
				ToastUtil.show(fragment.activity, ret.getMessage() + ret.getStatus());
				fragment.pageIndex--;
				fragment.emptyView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			ToastUtil.show(fragment.activity, "获取列表失败！");
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
	}
}
