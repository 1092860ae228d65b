package com.nd.android.u.chat.message;

import java.util.HashSet;
import java.util.Set;

/**
 * The groups whose managers approved this user's request to join (MessageDispatcher, subtype
 * 10008).
 */
public class RequestStateManager {
	private static RequestStateManager instance = null;
	private final Set<Long> approvedGroups = new HashSet<Long>();

	public static synchronized RequestStateManager getInstance() {
		if (instance == null) {
			instance = new RequestStateManager();
		}
		return instance;
	}

	public synchronized void markGroupApproved(long gid) {
		approvedGroups.add(gid);
	}
}
