/*
 * Loads the image at activity.imageUri with the current compress flag and shows progress before it
 * starts; SendImageTaskListener hides it afterwards.
 */
package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

public class SendImageTask extends ApiTask {
	
	final SendImageActivity activity;
	
	public SendImageTask(SendImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public ResultCode runTask(TaskParams... params) {
		activity.loadImage(activity.imageUri, activity.compress);
		// OK is returned on every run.
		return ResultCode.OK;
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	} 
}
