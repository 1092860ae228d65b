/*
 * Runs FriendListManager.loadFriends on its own thread once started, and discards the returned
 * code.
 */
package com.nd.android.u.friends.cache;

/**
 * 刷新好友线程
 */
class FriendListRefreshTask extends Thread {
	final FriendListManager manager;
	
	FriendListRefreshTask(final FriendListManager manager) {
		this.manager = manager;
	}
	@Override
	public void run() {
	
		super.run();
		manager.loadFriends();
		
	}
	
}
