/*
 * Clears every system message for the current user from the cache, the message store and the
 * on-screen list. It then rewrites that user's conversation entry and reloads the conversations.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.model.MessageInfo;

class ClearSystemMsgListener implements DialogInterface.OnClickListener{
	final SystemMsgListActivity activity;
	
	ClearSystemMsgListener(SystemMsgListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		MessageCache.getInstance().purge();
		ChatManager.getInstance().getMessageStore().deleteByUid(ChatGlobals.userId);
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		
		//更新会话列表--系统消息
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setUid(ChatGlobals.userId);
		messageInfo.setType(-1);
		ChatManager.getInstance().getConversationDao().save(messageInfo);
		ConversationManager.getInstance().loadConversations();
	}
}
