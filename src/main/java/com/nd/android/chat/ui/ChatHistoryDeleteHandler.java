/*
 * Carries out message deletion on the history screen. ChatHistoryItemMenuClickListener posts a
 * message with what 5 and the MessageItem as obj. This handler then removes the stored record,
 * drops the item from the activity's list, refreshes the adapter and reloads the conversation
 * entry.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.manager.ChatManager;

class ChatHistoryDeleteHandler extends Handler {
	final ChatHistoryActivity owner;
	ChatHistoryDeleteHandler(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg)
    {
		switch (msg.what)
		{
		case 5:
			MessageItem messageItem = (MessageItem)msg.obj;
			// Chat type 1 records are deleted from the group data helper; every other chat type
			// goes to the message store.
			if(messageItem.getMessage().getChatType() == 1)
			{

				ChatManager.getInstance().getGroupDataHelper().deleteByMsgSeq(messageItem.getSender());
		
			} 
			else
			{

				ChatManager.getInstance().getMessageStore().deleteByMsgSeq(messageItem.getSender());
			}

			    owner.messages.remove(messageItem);
				owner.historyAdapter.refresh();
				// Reloads this chat's item from ItemCache and puts it back into
				// ConversationManager, so the conversation entry is rebuilt after the deletion.
				ConversationManager.getInstance().putItem(owner.chatQuery, ItemCache.getInstance().loadItem(owner.chatQuery));
				break;
			default:
				break;
		}

    }
}
