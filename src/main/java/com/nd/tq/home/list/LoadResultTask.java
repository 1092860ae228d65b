/*
 * Applies a loaded page of messages on the UI thread. It then ends both refresh indicators and
 * enables pull-up loading only while fewer messages are held than the server's total.
 */
package com.nd.tq.home.list;

import android.widget.ListView;

import com.nd.tq.home.bean.MessageBean;

import java.util.List;

class LoadResultTask implements Runnable {

	private final boolean		refresh;
	private final List<?>		messages;

	final LoadMessagesThread	owner;

	LoadResultTask(LoadMessagesThread owner, boolean refresh, List<?> messages) {
		this.owner = owner;
		this.refresh = refresh;
		this.messages = messages;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// When refresh is true, the list is replaced and the adapter and last-updated label are
		// reset. When false, the page is appended.
		if (refresh) {
			owner.owner.messages = (List<MessageBean>) messages;
			((ListView) owner.owner.listView.getRefreshableView()).setAdapter(owner.owner.adapter);
			owner.owner.listView.setLastUpdatedLabel(MessageListFragment.formatDate(System.currentTimeMillis()));
		} else {
			// LoadMessagesThread creates the list when it is null before posting this task, so
			// appending needs no null check here.
			owner.owner.messages.addAll((List<MessageBean>) messages);
			owner.owner.adapter.notifyDataSetChanged();
		}

		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();

		// 判断下拉更多按钮
		if (null != owner.owner.messages && owner.owner.messages.size() < owner.owner.totalCount) {
			// With totalCount 45 and 40 messages held, pull-up stays enabled; once 45 are held, it
			// is turned off.
			owner.owner.listView.setPullLoadEnabled(true);
		} else {
			owner.owner.listView.setPullLoadEnabled(false);
		}
	}
}
