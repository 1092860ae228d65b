/*
 * Prepares the chosen image and caches its preview bitmap, after which ChatTaskListener sends the
 * file on an OK result.
 */
package com.nd.android.chat.ui;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

public class ChatSendImageTask extends ApiTask {
	
	final ChatActivity activity;
	
	public ChatSendImageTask(ChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public ResultCode runTask(TaskParams... params) {
		// The cache key is the path of activity.uploadFile, read after prepareImage returns. The
		// task reports OK on every run.
		activity.prepareImage(activity.imageUri);
		
		//刷新聊天记录缓存
		ChatGlobals.getMessageCenter().cacheBitmap(activity.uploadFile.getPath(), activity.previewBitmap);
		ChatGlobals.getMessageCenter().cacheBitmap(activity.uploadFile.getPath(), activity.previewBitmap);
		return ResultCode.OK;
	}

}
