/*
 * Enters a room off the calling thread: run chooses one SchemeManager call by the enterParam type
 * string and passes the guid, scheme, source id and room info through to it.
 */
package com.nd.tq.home.api;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;

class EnterRoomThread extends Thread {
	final SchemeManager owner;

	private final String guid;

	private final C3DEnterParam enterParam;
	private final String scheme;
	private final String sourceId;

	EnterRoomThread(SchemeManager owner, C3DEnterParam enterParam,
			String guid, String scheme, final String sourceId) {
		this.owner = owner;
		this.enterParam = enterParam;
		this.guid = guid;
		this.scheme = scheme;
		this.sourceId = sourceId;
	}

	public void run() {
		String type = enterParam.type;
		String roomInfo = enterParam.roomInfo;
		String roomResourceInfo = enterParam.roomResourceInfo;
		// type must be non-null because equals is called on it; a type matching none of the five
		// strings does nothing.
		if (type.equals("et.m.search")) {
			owner.createHuxingScheme(guid, scheme, sourceId, roomInfo,
					roomResourceInfo);
		} else if (type.equals("et.m.plan")) {
			owner.createShare(guid, scheme, sourceId, null, null, null, -1, -1,
					null, null, null, null, roomInfo, roomResourceInfo);
		} else if (type.equals("et.m.muse") || type.equals("et.m.collect")) {
			owner.createInspiration(guid, scheme, sourceId, roomInfo,
					roomResourceInfo);
		} else if (type.equals("et.m.create")) {
			owner.buildRoomScheme(this.enterParam, guid, sourceId, scheme);
		}
	}

}
