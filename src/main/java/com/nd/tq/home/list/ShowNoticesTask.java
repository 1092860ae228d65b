/*
 * Applies a loaded notice page on the UI thread. A refresh replaces the list, re-sets the adapter
 * and stamps the update time; otherwise the page is appended. Both indicators end, and pull-up
 * stays on only while fewer than totalNotices are held.
 */
package com.nd.tq.home.list;

import android.widget.ListView;

import java.util.List;

class ShowNoticesTask implements Runnable {

	final LoadNoticesThread owner;
	
	private final boolean refresh;
	private final List items;
	
	ShowNoticesTask(LoadNoticesThread owner, boolean refresh, List items) {
		this.owner = owner;
		this.refresh = refresh;
		this.items = items;
	}
	
	@Override
	public void run() {
		if(refresh) {
			owner.owner.notices = items;
			((ListView) owner.owner.listView.getRefreshableView()).setAdapter(owner.owner.adapter);
			owner.owner.listView.setLastUpdatedLabel(
					NoticeListFragment.formatTime(System.currentTimeMillis()));
		} else {
			// LoadNoticesThread made notices non-null before posting this task.
			owner.owner.notices.addAll(items);
			owner.owner.adapter.notifyDataSetChanged();
		}
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
		// For example, 20 held with totalNotices 35 keeps pull-up on, while 35 of 35 turns it off.
		if(owner.owner.notices == null || owner.owner.notices.size() >= owner.owner.totalNotices) {
			owner.owner.listView.setPullLoadEnabled(false);
		} else {
			owner.owner.listView.setPullLoadEnabled(true);
		}
	}
}
