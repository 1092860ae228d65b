/*
 * Confirm-button listener for a friend deletion. It asks the activity to delete the friend given
 * at construction, then dismisses the dialog that reported the click.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.DialogInterface;

/**
 * 删除好友按钮被点击
 */
class FriendConfirmListener implements DialogInterface.OnClickListener{

	final MyFriendsActivity activity;
	private final String friendName;

	FriendConfirmListener(MyFriendsActivity activity, String friendName){
		this.activity = activity;
		this.friendName = friendName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteFriend(friendName);
		dialog.dismiss();		
	}	
}
