/*
 * Loads the friend list in a background thread with FriendManager.getFriendList(2). It posts the
 * map's "CODE" value to the owner's updateHandler as a what=2 message, and the handler then builds
 * the adapter from FriendManager.friendInfos.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

/**
 * 加载好友线程
 */
class LoadFriendsThread extends Thread{

	final MyFriendsActivity owner;

	LoadFriendsThread(MyFriendsActivity activity){
		this.owner = activity;
	}
	
	@Override
	public void run() {
		super.run();		
		FriendManager instance = FriendManager.getInstance();
		// The returned map must hold an Integer under "CODE" for the cast and the later unboxing.
		Integer code = (Integer)FriendManager.getFriendList(2).get("CODE");
		Message msg = new Message();
		msg.what = 2;
		Bundle bundle = new Bundle();
		bundle.putInt("Code", code);
		msg.setData(bundle);			
		this.owner.updateHandler.sendMessage(msg);
	}	
}
