/*
 * Declares the listener side of the service. Some methods return data to the caller: checkAccess,
 * getLabel, getName, getLoginPacket, isActive and isReady. The others are void notifications
 * carrying status, events, tickets and signatures, plus start and stop.
 */
package com.nd.android.core.api;

import android.os.Bundle;

/**
 * Registered through RemoteService.setStatusListener. checkAccess, onOfflineMessage, onBundleFull
 * and onFileMessage repeat the parameter lists of RemoteService's checkAccess, handleOfflineMessage,
 * handleBundleFull and handleFileMessage.
 */
public interface StatusListener {
	boolean checkAccess(int cmd, String uid, String hashedPwd, int mode);

	String getLabel();

	byte[] getLoginPacket();

	void onBundle(Bundle bundle);

	void onOfflineMessage(Bundle bundle, int type, int cmd, String info, long lsid, long lastpost);

	void onBundleFull(Bundle bundle, int scope, int type, String name, String category, long param, long flags);

	void onFileMessage(long sender, long lsid, long idx, String owner, String key, int type, long pushtime);

	/**
	 * Narrower than RemoteService.recordLongEvent: no type and no label.
	 */
	void onLongEvent(String tag, long param, int scope, int flags);

	void onLongRangeEvent(String tag, long param, int scope, int flags, long startParam, long endParam);

	void onLoginTicket(String ticket);

	void onNamedEvent(String name, int type, long value, int category, int subtype, String label, boolean flag);

	void onSignatureChanged(long uid, String sign);

	/**
	 * Takes only the status, while RemoteService.setOnlineStatus also passes a changed flag.
	 */
	void onStatus(int status);

	/**
	 * Same (int, boolean) shape as RemoteService.setExtraFlag and setOptionFlag.
	 */
	void onStatusFlag(int flag, boolean value);

	void onTimestampWithType(long timestamp, int type);

	String getName();

	boolean isActive();

	boolean isReady();

	/**
	 * Takes only a message id String.
	 */
	void onSendFailed(String messageId);

	void start();

	void stop();
}
