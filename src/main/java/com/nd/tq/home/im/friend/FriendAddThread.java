/*
 * Runs FriendManager.addFriend with flag 1 on its own thread and, when a Handler is given, sends
 * it one message whose what is the caller's code and whose data holds CODE (the status) and
 * POSITION.
 */
package com.nd.tq.home.im.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FriendAddThread extends Thread {

	final FriendManager fm;
	private final String jid;
	private final Handler h;
	private final int position;
	private final int what;

	FriendAddThread(FriendManager fm, String jid, Handler h, int position, int what) {
		this.fm = fm;
		this.jid = jid;
		this.h = h;
		this.position = position;
		this.what = what;
	}

	@Override
	public void run() {
		super.run();
		int status = fm.addFriend(jid, 1);
		if (h != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("CODE", status);
			b.putInt("POSITION", position);
			msg.what = what;
			msg.setData(b);
			h.sendMessage(msg);
		}
	}
}
