package com.nd.android.chat.ui;

import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

import java.util.List;

/**
 * Loads the next maxCount older messages of the open conversation, from the pager offset on, into
 * itemList; MessageLoadCallback puts them on top of the list.
 */
class LoadHistoryTask extends ApiTask {
	final ChatBaseActivity activity;

	LoadHistoryTask(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResultCode runTask(TaskParams... params) {
		activity.isLoading = true;
		List older;
		if (activity.chatTarget.getType() == 0) {
			older = MessageConverter.loadConversation(activity.pager, activity.maxCount,
					activity.chatTarget.getFid());
		} else {
			older = MessageConverter.loadGroupConversation(activity.pager, activity.maxCount,
					activity.chatTarget.resolveId());
		}
		activity.itemList = older;
		if (older != null) {
			activity.pager += older.size();
		}
		return ResultCode.OK;
	}
}
