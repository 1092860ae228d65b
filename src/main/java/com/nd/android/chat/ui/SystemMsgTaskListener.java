package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class SystemMsgTaskListener extends BaseTaskListener {
	
	final SystemMsgListActivity activity;
	
	SystemMsgTaskListener(SystemMsgListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskResult(ApiTask task, ResultCode resultCode) {
		activity.adapter.setMessages(activity.messageList);
		activity.adapter.notifyDataSetChanged();
		
		// Selecting the number of rows just prepended keeps the earlier top row in view.
		activity.listView.setSelection(activity.prependedCount);
		
		activity.listView.onRefreshComplete();
	}

}
