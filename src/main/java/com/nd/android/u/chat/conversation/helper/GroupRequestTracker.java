package com.nd.android.u.chat.conversation.helper;

import com.nd.android.u.chat.message.ImsMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * The users whose friend or group request notice is on the conversation list, so that a repeat
 * of the request does not give a second notice.
 */
public class GroupRequestTracker {
	private static final Set<Long> pending = new HashSet<Long>();

	public static synchronized void addPendingRequest(ImsMessage msg) {
		pending.add(msg.getOwnerId());
	}

	public static synchronized boolean hasPendingRequest(ImsMessage msg) {
		return pending.contains(msg.getOwnerId());
	}

	public static synchronized boolean isPendingRequest(long senderId) {
		return pending.contains(senderId);
	}

	public static synchronized void clearPendingRequest(ImsMessage msg) {
		pending.remove(msg.getOwnerId());
	}

	public static synchronized void clearPendingRequests() {
		pending.clear();
	}
}
