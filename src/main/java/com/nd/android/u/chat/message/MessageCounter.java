package com.nd.android.u.chat.message;

import java.util.HashMap;

/**
 * Keeps counts per (read state, extra) key for type-100 messages with status 0.
 */
public class MessageCounter {
	private HashMap counts = new HashMap();
	private int total = 0;

	/**
	 * Only total is cleared; the per-key counts stay.
	 */
	public void reset() {
		total = 0;
	}

	public void increment(int code, String name) {
		// Code 0 is never counted.
		if (0 == code)
			return;

		EmoticonKey key = new EmoticonKey(code, name);

		int value = 0;
		if (counts.containsKey(key)) {
			value = (Integer) counts.get(key);
		}

		value++;
		total++;
		counts.put(key, value);
	}

	public void onMessageAdded(ImsMessage message) {
		if (null != message && 0 == message.status) {
			if (message.getType() == 100) {
				increment(message.getReadState(), message.getExtra());
			}
		}
	}

	/**
	 * Removes the whole key rather than one message, and subtracts its count from total.
	 */
	public void decrement(int code, String name) {
		EmoticonKey key = new EmoticonKey(code, name);

		int value = 0;
		if (counts.containsKey(key)) {
			value = (Integer) counts.remove(key);
		}

		total -= value;
	}

	public void onMessageRemoved(ImsMessage message) {
		if (0 == message.status) {
			if (message.getType() == 100) {
				decrement(message.getReadState(), message.getExtra());
			}
		}
	}

	public int getCount(int code, String name) {
		EmoticonKey key = new EmoticonKey(code, name);

		if (counts.containsKey(key)) {
			return (Integer) counts.get(key);
		}

		return 0;
	}
}
