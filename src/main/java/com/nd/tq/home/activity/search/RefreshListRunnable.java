/*
 * UI-thread completion of RefreshListThread. It closes the progress dialog, refreshes the adapter
 * and ends the refresh indicators. It also turns off pull-up loading and shows the empty view only
 * when there is no data.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class RefreshListRunnable implements Runnable {
	final RefreshListThread thread;
	private final boolean refresh;
	
	RefreshListRunnable(RefreshListThread thread, boolean refresh) {
		this.thread = thread;
		this.refresh = refresh;
	}
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		if (refresh) {
			// A refresh adds one fixed download address to the list RefreshListThread just
			// cleared, so after a refresh it holds that one entry.
			thread.activity.dataList.add("http://d.19196.com/XIANJIANWUQIANZHUAN/XIANJIANWUQIANZHUAN_20863.apk");
			thread.activity.adapter.notifyDataSetChanged();
		} else {
			thread.activity.adapter.notifyDataSetChanged();
		}
		thread.activity.refreshListView.finishRefreshing();
		thread.activity.refreshListView.onPullDownRefreshComplete();
		thread.activity.refreshListView.setPullLoadEnabled(false);
		
		if ((thread.activity.dataList == null) || (thread.activity.dataList.isEmpty())) {
			thread.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			thread.activity.emptyView.setVisibility(View.GONE);
		}
	}
}
