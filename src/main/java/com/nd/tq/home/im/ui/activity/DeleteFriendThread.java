/*
 * Deletes a friend in a background thread. FriendManager.deleteFriend gets the uid text, and the
 * result code plus the uid parsed as a long go to the owner's updateHandler as a what=3 message.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

/**
 * 删除好友线程
 */
class DeleteFriendThread extends Thread {

	private final String uidText;
	final MyFriendsActivity owner;

	DeleteFriendThread(MyFriendsActivity activity, String uidText) {
		this.owner = activity;
		this.uidText = uidText;
	}

	@Override
	public void run() {
		super.run();
		Integer code = FriendManager.getInstance().deleteFriend(uidText);
		Message msg = new Message();
		msg.what = 3;// 删除好友结果
		Bundle bundle = new Bundle();
		bundle.putInt("Code", code);
		// uidText must be a decimal number. On success the handler reads "Uid" back to notify the
		// removed user.
		bundle.putLong("Uid", Long.parseLong(uidText));// 被删除用户id
		msg.setData(bundle);
		this.owner.updateHandler.sendMessage(msg);
	}
}
