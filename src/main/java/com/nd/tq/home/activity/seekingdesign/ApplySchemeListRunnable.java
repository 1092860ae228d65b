/*
 * Applies one page of the scheme list on the UI thread after LoadSchemeListThread has fetched it.
 * A refresh replaces the items and re-attaches the adapter, while a later page is appended. It
 * then ends both pull animations and turns pull-up loading on or off.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.ListView;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;

import java.util.List;

class ApplySchemeListRunnable implements Runnable {

	private final boolean refresh;
	private final List list;
	final LoadSchemeListThread thread;

	ApplySchemeListRunnable(LoadSchemeListThread thread, boolean refresh,
			List list) {
		this.thread = thread;
		this.refresh = refresh;
		this.list = list;
	}

	@Override
	public void run() {
		if (refresh) {
			thread.activity.items = list;
			((ListView) thread.activity.listView.getRefreshableView())
					.setAdapter(thread.activity.adapter);
			thread.activity.listView.setLastUpdatedLabel(InspirationCommentActivity
					.formatTime(System.currentTimeMillis()));
		} else {
			if (list != null) {
				thread.activity.items.addAll(list);
			}
			thread.activity.adapter.notifyDataSetChanged();
		}
		thread.activity.listView.onPullDownRefreshComplete();
		thread.activity.listView.onPullUpRefreshComplete();
		// Pull-up stays on while more items exist on the server; for example, 20 loaded of a
		// totalCount of 45 keeps it on, and 45 of 45 turns it off.
		if (thread.activity.items != null
				&& thread.activity.items.size() < thread.activity.totalCount) {
			thread.activity.listView.setPullLoadEnabled(true);
		} else {
			thread.activity.listView.setPullLoadEnabled(false);
		}
	}
}
