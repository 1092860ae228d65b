package com.nd.android.core.api;

/**
 * Session hooks of the app that the IM connection calls (installed through
 * RemoteService.setLogListener): it checks the session, restarts the service and tells the
 * screens about connection events.
 */
public interface LogListener {
	/** 0 when the session is valid, 1 when not. */
	int validateSession(int retry);

	boolean hasValidCredentials();

	void onLogout();

	void onKickedOut();

	void onStartup();

	void clearNotifications();

	void onConnectionLost();

	void onAuthFailed();

	void onForbidden();

	void onNotFound();
}
