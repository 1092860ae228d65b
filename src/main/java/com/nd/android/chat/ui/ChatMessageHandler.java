package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.MessageItem;

/**
 * Requests from the message list and the input panels: what 0 inserts the smiley arg1 (drawable
 * arg2) into the input, 5 deletes the MessageItem in obj, 6 sends it again.
 */
class ChatMessageHandler extends Handler {
	final ChatBaseActivity activity;

	ChatMessageHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.onLayoutChange(msg.arg1, msg.arg2);
			break;
		case 5: {
			// Removed from the store the way the history screen removes one (ChatHistoryDeleteHandler).
			MessageItem item = (MessageItem) msg.obj;
			if (item.getMessage().getChatType() == 1) {
				ChatManager.getInstance().getGroupDataHelper().deleteByMsgSeq(item.getSender());
			} else {
				ChatManager.getInstance().getMessageStore().deleteByMsgSeq(item.getSender());
			}
			ChatBaseActivity.chatHistory.remove(item);
			activity.chatAdapter.refresh();
			break;
		}
		case 6: {
			// The failed row gives way to the one the new send lists.
			MessageItem item = (MessageItem) msg.obj;
			ChatBaseActivity.chatHistory.remove(item);
			activity.sendMessage(item.getMessage());
			break;
		}
		default:
			break;
		}
	}
}
