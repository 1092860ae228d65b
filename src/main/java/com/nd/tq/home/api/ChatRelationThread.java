/*
 * Runs off the calling thread to clear cached chat files for one user: addFriend triggers
 * deleteHomeFiles and removeFriend triggers deleteJpgFiles for that id, and when both flags are
 * set both deletes run, in that order.
 */
package com.nd.tq.home.api;

import com.nd.android.u.chat.image.ChatFileCache;

class ChatRelationThread extends Thread {
	final SchemeManager owner;

	private final boolean addFriend;
	private final String userId;
	private final boolean removeFriend;

	ChatRelationThread(SchemeManager owner, boolean addFriend, String userId,
			boolean removeFriend) {
		this.owner = owner;
		this.addFriend = addFriend;
		this.userId = userId;
		this.removeFriend = removeFriend;
	}

	public void run() {
		super.run();
		if (addFriend) {
			ChatFileCache.getInstance().deleteHomeFiles(userId);
		}
		if (removeFriend) {
			ChatFileCache.getInstance().deleteJpgFiles(userId);
		}
	}

}
