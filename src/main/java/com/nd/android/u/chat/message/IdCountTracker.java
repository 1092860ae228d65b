package com.nd.android.u.chat.message;

import java.util.HashMap;

/**
 * Unread one-to-one messages (status 0) per user they are from.
 */
public class IdCountTracker {
	private HashMap<Long, Integer> counts = new HashMap<Long, Integer>();

	public void onMessageAdded(ImsMessage message) {
		if (null != message && 0 == message.status) {
			long owner = message.getOwnerId();
			Integer value = counts.get(owner);
			counts.put(owner, value == null ? 1 : value + 1);
		}
	}

	public void onMessageRemoved(ImsMessage message) {
		if (null != message && 0 == message.status) {
			long owner = message.getOwnerId();
			Integer value = counts.get(owner);
			if (value != null) {
				if (value <= 1) {
					counts.remove(owner);
				} else {
					counts.put(owner, value - 1);
				}
			}
		}
	}

	public void remove(long ownerId) {
		counts.remove(ownerId);
	}

	public void clear() {
		counts.clear();
	}

	public int getCount(long ownerId) {
		Integer value = counts.get(ownerId);
		return value == null ? 0 : value;
	}
}
