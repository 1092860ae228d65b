/*
 * Sends a friend request off the UI thread. It passes the account and message to
 * FriendManager.updateFriendRemark, then posts the returned code to the owner's updateHandler as a
 * what=1 message under the "Code" key.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

/**
 * 添加好友线程
 */
class AddFriendThread extends Thread {

	private final String message;
	
	private final String friendAccount;

	final MyFriendsActivity owner;

	AddFriendThread(MyFriendsActivity activity, String friendAccount,
			String message) {
		this.owner = activity;
		this.friendAccount = friendAccount;
		this.message = message;
	}

	@Override
	public void run() {
		super.run();
		Integer code = FriendManager.getInstance().updateFriendRemark(
				friendAccount, message);// 返回好友code码
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		// putInt unboxes the code, so the handler reads it back with getInt("Code").
		bundle.putInt("Code", code);
		msg.setData(bundle);
		this.owner.updateHandler.sendMessage(msg);
	}
}
