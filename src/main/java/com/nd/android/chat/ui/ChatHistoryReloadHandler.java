/*
 * Resets the history screen to an empty single page whenever any message arrives. Both page
 * counters go to 1, the message list is dropped, and the adapter is cleared and redrawn.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

class ChatHistoryReloadHandler extends Handler {
	final ChatHistoryActivity owner;
	ChatHistoryReloadHandler(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg)
    {
		owner.currentPage = 1;
		owner.pageCount = 1;
		owner.updatePageText();
		owner.messages =null;
		owner.historyAdapter.clearMessages();
		owner.historyAdapter.refresh();
		
		super.handleMessage(msg);
    }
}
