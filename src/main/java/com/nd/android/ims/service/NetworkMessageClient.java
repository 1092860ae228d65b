/*
 * Concrete client that schedules LoseLineTimerTask 10 s after construction and then every 40 s.
 * Both reconnect paths reset protocol state, check access with command 502 and, if allowed, log in
 * through sendWithRetry without unlocking on failure.
 */
package com.nd.android.ims.service;

import com.nd.android.core.logging.Logger;

public class NetworkMessageClient extends MessageSendClientSupport {
	NetworkMessageClient() {
		loseLineTask = new LoseLineTimerTask(this);
		loseLineTimer.schedule(this.loseLineTask, 10000L, 40000L);
	}

	/**
	 * Uses the caller's credentials and the current mode, and logs in only when the protocol is
	 * not already ready.
	 */
	protected boolean reconnectAfterDrop(String uid, String hashedPwd) {
		Logger.error("NetWorkBase", "Drop line reconnetting ..");
		int mode = this.protocol.getMode();
		this.protocol.resetState();
		this.protocol.setOnlineStatus(6, true);
		boolean result=this.protocol.checkAccess(502, uid, hashedPwd, mode);
		if(result && !this.protocol.isReady()){
			if(sendWithRetry(false))
				return true;
		}
		return false;
	}
	
	protected boolean reconnectOnNetworkUp() {
		Logger.error("NetWorkBase", "Networks available is connectting");
		resetSendState();
		int mode = protocol.getMode();
		String uid = protocol.getName();
		String hashedpwd = protocol.getLabel();
		if (protocol.checkAccess(
				502, uid, hashedpwd, mode)) {
			if(sendWithRetry(false))
				return true;
		}
		return false;
	}

}
