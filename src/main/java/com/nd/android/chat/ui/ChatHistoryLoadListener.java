/*
 * Wraps the history query task in a progress dialog. It shows progress when the task starts, and
 * on an OK result binds the loaded messages to the adapter, updates the page label and redraws.
 */
package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class ChatHistoryLoadListener extends BaseTaskListener {
	final ChatHistoryActivity owner;
	ChatHistoryLoadListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onTaskStart(ApiTask task) {
		owner.showProgress("读取聊天记录", "正在读取聊天记录,请稍候...");
	}
	@Override
	public void onTaskResult(ApiTask task, ResultCode code) {
		if (code == ResultCode.OK) {
			owner.historyAdapter.setMessages(owner.messages);
			owner.updatePageText();
			owner.historyAdapter.refresh();
		}
		// Dismissal happens for every result code, so a failed load still closes the progress
		// dialog.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
	}
}
