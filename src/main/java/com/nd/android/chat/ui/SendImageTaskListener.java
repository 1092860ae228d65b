/*
 * Closes the progress dialog whatever the result, then shows the image details only on OK.
 */
package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class SendImageTaskListener extends BaseTaskListener{
	
	final SendImageActivity activity;
	
	SendImageTaskListener(SendImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskResult(ApiTask task, ResultCode resultCode) {
		// The null check lets this run when no progress dialog exists.
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		
		if(ResultCode.OK == resultCode){
            //显示图片相关信息
			activity.showImageInfo();
		}
	}

}
