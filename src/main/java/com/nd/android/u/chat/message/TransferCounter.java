package com.nd.android.u.chat.message;

import java.util.HashMap;

import com.nd.android.u.chat.ChatGlobals;

/**
 * Counts status-1 messages whose count is 0 or 20480, per path. Each add method clears the key
 * built from its arguments.
 */
public class TransferCounter {
	int total = 0;
	private HashMap keys = new HashMap();

	public void reset() {
		total = 0;
		keys.clear();
	}

	public void addDownload(int id) {
		String key = null;

		// For example, id 7 gives "7-d-" + userName + "-u". Only a stored path equal to this
		// string is cleared.
		key = String.format("%s-d-%s-u", id, ChatGlobals.userName);

		removeKey(key);
	}

	public void addChat(int messageTypeId, int entityOrGroupId) {
		String key = null;

		if (0 == entityOrGroupId) {
			key = String.format("%s-c-%s-s", messageTypeId, ChatGlobals.userName);
		} else {
			key = String.format("%s-mt-%s-c-%s-s", entityOrGroupId, messageTypeId,
					ChatGlobals.userName);
		}

		removeKey(key);
	}

	public void addUpload(long clientMsgId) {
		removeKey(String.valueOf(clientMsgId));
	}

	public void onMessageAdded(ImsMessage message) {
		if (message.getStatus() == 1
				&& ((0 == message.getCount()) || (20480 == message
						.getCount()))) {
			int value = 0;
			if (keys.containsKey(message.getPath())) {
				value = (Integer) keys.get(message.getPath());
			}
			value++;
			keys.put(message.getPath(), value);
			total++;
		}
	}

	/**
	 * Removes the key and subtracts its count from total. A key that is absent, or null, changes
	 * nothing.
	 */
	public void removeKey(String key) {
		if (key != null && "".equals(key)) {

		}
		int value = 0;
		if (keys.containsKey(key)) {
			value = (Integer) keys.remove(key);
		}

		total -= value;
	}

	public int getCount(String key) {
		if (keys.containsKey(key)) {
			return (Integer) keys.get(key);
		}

		return 0;
	}

	public void onMessageRemoved(ImsMessage message) {
		if (message.getStatus() == 1
				&& ((0 == message.getCount()) || (20480 == message
						.getCount()))) {
			if (keys.containsKey(message.getPath())) {
				int value = (Integer) keys.get(message.getPath()) - 1;
				if (value > 0) {
					keys.put(message.getPath(), value);
				} else {
					keys.remove(message.getPath());
				}
				total--;
			}
		}
	}
}
