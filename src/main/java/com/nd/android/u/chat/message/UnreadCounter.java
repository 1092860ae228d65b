package com.nd.android.u.chat.message;

/**
 * The number of unread messages of every kind, for the badge.
 */
public class UnreadCounter {
	private int count = 0;

	public void onMessageAdded(ImsMessage message) {
		if (null != message) {
			count++;
		}
	}

	public void onMessageRemoved(ImsMessage message) {
		if (null != message && count > 0) {
			count--;
		}
	}

	public void reset() {
		count = 0;
	}

	public int getCount() {
		return count;
	}
}
