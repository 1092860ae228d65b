/*
 * Looks up a user by account name off the UI thread and stores it in owner.currentUser, which
 * MyFriendsHandler later uses for the add dialog. A missing user posts what=4 and an existing
 * friend posts 5. Otherwise the user's friend setting decides: 1 hands the account to syncFriend,
 * 0 posts 6, and any other value posts 7.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.friend.FriendManager;

/**
 * 搜索用户线程
 */
class SearchUserThread extends Thread{

	private final String account;
	
	final MyFriendsActivity owner;
	
	SearchUserThread(MyFriendsActivity activity, String account){
		this.owner = activity;
		this.account = account;
	}
	
	@Override
	public void run() {
		super.run();
		// 读取用户资料
		owner.currentUser = (User)(UserApi.getInstance().getUserInfoByName(account).getData());
		if(owner.currentUser != null){	
			UserCache.getInstance().getUser(owner.currentUser.getUid());
			// 读取好友ids，如果包含这个用户，则不能添加
			if(FriendManager.friendIds == null
					|| !FriendManager.friendIds.contains(owner.currentUser.getUid()+"")) {
				// 用户是否允许添加好友
				if(owner.currentUser.getFriend() == 1){// 允许添加
					owner.syncFriend(account, "");
				}
				else if(owner.currentUser.getFriend() == 0){
					owner.updateHandler.sendEmptyMessage(6);
				}else{
					owner.updateHandler.sendEmptyMessage(7);
				}
					
			}
			else{ //已经是好友
				owner.updateHandler.sendEmptyMessage(5);
			}
		}
		else{// 用户不存在
			owner.updateHandler.sendEmptyMessage(4);	
		}
	}	
}
