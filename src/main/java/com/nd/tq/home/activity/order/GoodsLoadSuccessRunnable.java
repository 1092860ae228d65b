/*
 * Applies one goods-page response to the choice activity on the handler's thread. It stops the
 * progress dialog and both refresh animations first. When the status is 0 it either replaces the
 * list (refresh) or appends the page, notifies the adapter and toggles pull-up loading; any other
 * status shows the server's message as a toast.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

import java.util.ArrayList;
import java.util.List;

class GoodsLoadSuccessRunnable implements Runnable {

	final GoodsLoadThread task;
	private final ApiResult result;
	private final boolean refresh;

	GoodsLoadSuccessRunnable(GoodsLoadThread task, ApiResult result, boolean refresh){
		this.task = task;
		this.result = result;
		this.refresh=refresh;
	}

	@Override
	public void run() {
		task.activity.activity.dismissProgressDialog();
		task.activity.listView.onPullDownRefreshComplete();
		task.activity.listView.onPullUpRefreshComplete();

		// 成功
		if (result.getStatus() == 0) {
			List items = (List) result.getData();
			if (task.activity.items == null) {
				task.activity.items = new ArrayList();
			}

			// The page counter moves only here, after data has arrived, so the loader thread asks
			// for page+1 only once the previous page has succeeded.
			if (refresh) {
				task.activity.page = 1;
				task.activity.items = items;
			} else {
				task.activity.page++;
				task.activity.items.addAll(items);
			}
			task.activity.adapter.notifyDataSetChanged();
			// Pull-up stays enabled only while fewer items than total are loaded: with total 45
			// and pages of 20, counts of 20 and 40 keep it on, and 45 turns it off.
			if (task.activity.items == null || task.activity.items.size() >= task.activity.total) {
				task.activity.listView.setPullLoadEnabled(false);
			} else {
				task.activity.listView.setPullLoadEnabled(true);
			}

		} else {
			task.activity.activity.dismissProgressDialog();
			Toast.makeText(task.activity.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
