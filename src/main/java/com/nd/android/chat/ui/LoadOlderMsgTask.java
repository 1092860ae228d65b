/*
 * Requests a page of ten older incoming system messages and prepends them to the activity's list.
 * It also updates the counters that SystemMsgTaskListener later uses to keep the scroll position.
 */
package com.nd.android.chat.ui;

import java.util.List;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

public class LoadOlderMsgTask extends ApiTask {
	
	final SystemMsgListActivity activity;
	
	public LoadOlderMsgTask(SystemMsgListActivity activity){
		this.activity = activity;
	}

	@Override
	public ResultCode runTask(TaskParams... taskParam) {
		// offset is how many messages are still unloaded. After the recount, the start index skips
		// everything newer than those: 50 total and 10 loaded gives start 10, or start 15 if five
		// new messages arrived in the meantime.
		if(activity.loadedCount < activity.totalCount){
			int offset = activity.totalCount - activity.loadedCount;
			activity.totalCount = ChatManager.getInstance().getMessageStore().countIncoming(ChatGlobals.userId);//activity.totalCount 总消息数
			List records = ChatManager.getInstance().getMessageStore().listIncomingPage(ChatGlobals.userId, activity.totalCount - offset, 10);
			if(records != null){
				List l = MessageConverter.fromRecords(records);
				//将消息添加到列表头部
				activity.messageList.addAll(0, l);
				
				// Kept for the listener's scroll position.
				activity.prependedCount = records.size();
				activity.loadedCount += activity.prependedCount;
			}
		}
		return ResultCode.OK;
	}
	
}
