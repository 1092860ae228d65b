/*
 * Clears stored chat history for a ClearChatDialog's conversation as a background ApiTask. Type 0
 * deletes records by the peer's fid; any other type deletes by the group id from resolveId,
 * converted to a string. The cached item for the conversation is then set to null and the
 * conversation removed. OK is returned in every case.
 */
package com.nd.android.u.chat.ui.dialog;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.manager.ChatManager;

public class DeleteChatTask extends ApiTask {

	final ClearChatDialog dialog;
	
	protected DeleteChatTask(ClearChatDialog dialog  ) {
		this.dialog=dialog;
	}

	@Override
	protected ResultCode runTask(TaskParams ...params)
	{
		
		if(dialog.conversation.getType()==0) {
	 	 ChatManager.getInstance().getDataHelper().deleteByPeer(ChatGlobals.userId, dialog.conversation.getFid());
	}else {
		ChatManager.getInstance().getGroupDataHelper().deleteByGid(dialog.conversation.resolveId()+"", ChatGlobals.userId);
		
	}
	if(dialog.conversation!=null){		
	 // Cache and conversation list are updated only after the database delete.
	 ItemCache.getInstance().putItem(dialog.conversation, null);
	 ConversationManager.getInstance().removeConversation(dialog.conversation);
	}

    return ResultCode.OK;
	}
   
}
