/*
 * Thread that calls postFriendAction for one fixed uid, so the post and any follow-up reload
 * happen off the caller's thread; the status code is dropped.
 */
package com.nd.android.u.friends.cache;

/**
 * 好友行为任务
 */
class FriendStatusTask extends Thread {
	final FriendListManager manager;
	private final long uid;
	FriendStatusTask(final FriendListManager manager, long uid) {
		this.manager = manager;
		this.uid = uid;
	}

	@Override
	public void run() {
		
		super.run();
		 
			manager.postFriendAction(uid);
		 
	}

}
