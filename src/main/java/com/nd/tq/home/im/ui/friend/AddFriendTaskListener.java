/*
 * Gives feedback around AddFriendTask: a progress dialog while the task runs, then a toast chosen
 * by the numeric code the task left in its tag.
 */
package com.nd.tq.home.im.ui.friend;

import android.os.AsyncTask;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class AddFriendTaskListener extends BaseTaskListener{
	final AddFriendDialog dialog;
	AddFriendTaskListener(AddFriendDialog dialog){
		this.dialog=dialog;
	}
	 
	@Override
	public void onTaskStart(ApiTask apitask) {
		dialog.showProgress(dialog.context.getResources().getString(R.string.add_friend_waiting));
	}
	
	@Override
	public void onTaskResult(ApiTask task, ResultCode result) {		
		// With an OK result the tag string selects the message. Codes 10007 and 10009 also send a
		// chat message carrying the remark to the user, and any unlisted code is reported as a
		// failure.
		if(result == ResultCode.OK) {
			if(task.getTag().equals("10007")) {
				MessageSender.getInstance().sendImageMessage(65, dialog.user.getUid(), dialog.remark);
				ToastUtil.showToastText(dialog.context, "添加请求已发送，请耐心等待!");
			}
			else if(task.getTag().equals("10009")){
				MessageSender.getInstance().sendImageMessage(65, dialog.user.getUid(), dialog.remark);
				ToastUtil.showToastText(dialog.context, "您已经发起好友请求，请耐心等待对方审核");
			}
			else if(task.getTag().equals("10006")) {
				ToastUtil.showToastText(dialog.context, "好友已经到上限/对方好友已经到上限");
			}
			else if(task.getTag().equals("10003")) {
				ToastUtil.showToastText(dialog.context, "该用户已经是您的好友,无需要再增加");
			}
			else if(task.getTag().equals("10004")) {
				ToastUtil.showToastText(dialog.context, "添加请求已发送，请耐心等待!");
			}
			else {
				ToastUtil.showToastText(dialog.context,"添加好友失败");
			}
			
		}
		else {
			ToastUtil.showToastText(dialog.context, "添加好友失败");
		}
		
		// Cleanup runs for every outcome: the progress dialog closes, and a task still reported as
		// running is cancelled.
		if (dialog.progressDialog != null)
			dialog.progressDialog.dismiss();
		if (dialog.addTask != null
				&& dialog.addTask.getStatus() == AsyncTask.Status.RUNNING)
			dialog.addTask.cancel(true);
	}

}
