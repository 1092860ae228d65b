/*
 * Sends activity.uploadFile once the image task reports OK. Any other result leaves the file
 * unsent, with no feedback here.
 */
package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class ChatTaskListener extends BaseTaskListener {
	
	final ChatActivity activity;
	
	ChatTaskListener(ChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskResult(ApiTask task, ResultCode resultCode) {
		if(ResultCode.OK == resultCode){
 			//发送消息
			activity.sendFile(activity.uploadFile);
		}
	}

}
