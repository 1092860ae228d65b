/*
 * Reloads the friend list off the calling thread, then reports true to any set listener.
 */
package com.nd.tq.home.im.friend;

class FriendRefreshThread extends Thread {

	final FriendManager fm;

	FriendRefreshThread(FriendManager fm) {
		this.fm = fm;
	}

	@Override
	public void run() {
		super.run();
		FriendManager.getFriendList(2);
		if (fm.listener != null) {
			fm.listener.onResult(true);
		}
	}
}
