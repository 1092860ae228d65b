package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

import java.util.ArrayList;

/**
 * Puts the older messages LoadHistoryTask read on top of the chat list and keeps the row that was
 * on top in view.
 */
class MessageLoadCallback extends BaseTaskListener {
	final ChatBaseActivity activity;

	MessageLoadCallback(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskResult(ApiTask task, ResultCode resultCode) {
		int count = 0;
		if (activity.itemList != null && activity.itemList.size() > 0) {
			if (ChatBaseActivity.chatHistory == null) {
				ChatBaseActivity.chatHistory = new ArrayList();
			}
			count = activity.itemList.size();
			ChatBaseActivity.chatHistory.addAll(0, activity.itemList);
			activity.chatAdapter.setMessages(ChatBaseActivity.chatHistory);
			activity.chatAdapter.refresh();
		}
		activity.listView.setSelection(count);
		activity.listView.onRefreshComplete();
		activity.isLoading = false;
	}
}
