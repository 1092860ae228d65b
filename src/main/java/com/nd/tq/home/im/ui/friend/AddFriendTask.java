/*
 * Background step of the add-friend flow. It sends the request and remark through FriendManager,
 * asks for the user's status if the user is already a cached friend, and stores the returned code
 * as the tag. The result is always OK, so callers tell outcomes apart by the tag.
 */
package com.nd.tq.home.im.ui.friend;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.friends.cache.FriendListManager;
import com.nd.tq.home.im.friend.FriendManager;

class AddFriendTask extends ApiTask{
	final AddFriendDialog dialog;
	AddFriendTask(AddFriendDialog dialog){
		this.dialog=dialog;
	}
	 
	@Override
	protected ResultCode runTask(TaskParams... params) {
		ResultCode result=ResultCode.OK ;
		int msgtype = FriendManager.getInstance().addFriendWithRemark(dialog.user.getUid()+"", dialog.remark);
		
		if(FriendListManager.getInstance().containsFriendId(dialog.user.getUid())) {
			FriendListManager.getInstance().requestStatusAsync(dialog.user.getUid());
		}
		this.setTag(msgtype+"");
		return result;
	}

}
