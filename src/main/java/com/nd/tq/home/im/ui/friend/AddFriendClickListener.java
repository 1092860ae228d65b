/*
 * Positive button of the add-friend dialog. It first copies the typed remark into the dialog, then
 * refuses self-adds and known friends with a toast; only otherwise does it start the request.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.friend.FriendManager;

class AddFriendClickListener implements DialogInterface.OnClickListener{
	final AddFriendDialog dialog;
	AddFriendClickListener(AddFriendDialog dialog){
		this.dialog=dialog;
	}
	public void onClick(DialogInterface dia, int arg1) {
		dialog.remark = dialog.messageEditText.getText().toString();
		
		// Compares with the logged-in user's id; friend ids are held as strings, hence the uid
		// plus empty-string lookup below.
		if(dialog.user.getUid() == GlobalVariable.getInstance().getCurrentUserId().longValue()) {
			ToastUtil.showToastText(dialog.context, "不能添加自已为好友");
			dia.dismiss();
		}
		else if(FriendManager.friendIds != null && FriendManager.friendIds.contains(dialog.user.getUid()+"")) {
			ToastUtil.showToastText(dialog.context, ("\"" + dialog.user.getUsername() + "\"已经是你的好友!"));
			dia.dismiss();
		}
		else{
		dialog.startAddFriend();
		dia.dismiss();
		}
	}

}
