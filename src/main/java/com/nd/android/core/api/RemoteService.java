/*
 * Declares a service the rest of the program drives. It covers lifecycle hooks, connection and
 * login control, byte-array packet getters, event recording and send methods. Listeners are
 * attached through setCallback, setStatusListener and setLogListener. Many send and record methods
 * share parameter lists with ServiceCallback or StatusListener methods, so argument order must
 * stay aligned with those interfaces when either side changes.
 */
package com.nd.android.core.api;

import android.os.Bundle;

public interface RemoteService {
	boolean checkAccess(int cmd, String uid, String hashedPwd, int mode);

	void clearCache();

	void clearSession();

	void dispatchBundle(Bundle bundle, int flags);

	void dispatchBundleAlt(Bundle bundle, int flags);

	void flush();

	int getCount();

	String getLabel();

	String getName();

	/**
	 * The five packet getters return raw byte arrays whose layout is left to the implementation;
	 * callers and implementation must agree on it.
	 */
	byte[] getLoginPacket();

	byte[] getStatusPacket();

	byte[] getClosePacket();

	byte[] getSyncPacket();

	byte[] getPingPacket();

	int getMode();

	int getStatus(int i);

	void handleBundle(Bundle bundle);

	/**
	 * Same parameter list as StatusListener.onOfflineMessage.
	 */
	void handleOfflineMessage(Bundle bundle, int type, int cmd, String info, long lsid, long lastpost);

	void handleBundleFull(Bundle bundle, int scope, int type, String name, String category, long param,
			long flags);

	void handleBundleWithType(Bundle bundle, int type);

	void handleLoginTicket(String ticket);

	void handleMessageWithTime(String message, int type, long timestamp);

	void handleMessageWithType(String message, int type);

	void initialize();

	boolean isActive();

	boolean isConnected();

	boolean isReady();

	void load();

	void lock();

	void onCreate();

	void onDestroy();

	void onPause();

	void onResume();

	void onStart();

	void onStop();

	/**
	 * Same types and order as ServiceCallback.onDetailedEvent. The four longs (value, timestamp,
	 * duration, extra) and the two trailing Strings (label, tag) are told apart only by position.
	 */
	void recordDetailedEvent(String name, int type, long value, int category, int subtype, long timestamp,
			long duration, String label, String tag, long extra, boolean flag, int code);

	/**
	 * Same parameter list as StatusListener.onFileMessage. The three leading longs are told apart only
	 * by position.
	 */
	void handleFileMessage(long sender, long lsid, long idx, String owner, String key, int type, long pushtime);

	/**
	 * Same parameter list as ServiceCallback.onEventFlagged: the detailed form without tag, extra
	 * and code.
	 */
	void recordEventFlagged(String name, int type, long value, int category, int subtype, long timestamp,
			long duration, String label, boolean flag);

	/**
	 * Matches ServiceCallback.onLongEvent, whereas StatusListener.onLongEvent takes only tag,
	 * param, scope and flags.
	 */
	void recordLongEvent(String tag, long param, int scope, int type, int flags, String label);

	/**
	 * StatusListener.onLongRangeEvent has the same types in the same order, but names its fourth
	 * parameter flags rather than type.
	 */
	void recordLongRangeEvent(String tag, long param, int scope, int type, long startParam, long endParam);

	/**
	 * Same parameter list as StatusListener.onNamedEvent.
	 */
	void recordNamedEvent(String name, int type, long value, int category, int subtype, String label,
			boolean flag);

	void recordRangeEvent(String tag, long start, long end, int params, int flags);

	void recordTimedEvent(String name, int type, long value, long timestamp, long duration);

	void refresh();

	void release();

	void reconnect();

	void resetState();

	void save();

	/**
	 * sendBundle, sendBundleWithType, sendLongMessage, sendMessage and sendMessageWithTime share
	 * parameter lists with ServiceCallback's onBundle, onBundleWithType, onLongMessage, onMessage
	 * and onMessageWithTime.
	 */
	void sendBundle(Bundle bundle);

	void sendBundleWithType(Bundle bundle, int type);

	void sendLongMessage(String message, long value, int type);

	void sendMessage(String message, int type);

	void sendMessageWithTime(String message, int type, long timestamp);

	void setCallback(ServiceCallback callback);

	void handleLoginResult(boolean accepted);

	/**
	 * The only setter here that returns a value; the interface leaves the meaning of the boolean
	 * to the implementation.
	 */
	boolean setConnecting(boolean connecting);

	void setExtraFlag(int flag, boolean enabled);

	void setOnlineStatus(int status, boolean changed);

	void setLogListener(LogListener listener);

	void setLongWithType(String key, long value, int type);

	void setLongWithTypes(String key, long value, int type, int subtype);

	/**
	 * Takes the same (seq, accepted) pair as settlePending.
	 */
	void settlePendingAndNotify(int seq, boolean accepted);

	void setNamedString(String name, int type, String value);

	/**
	 * Same (uid, sign) pair as StatusListener.onSignatureChanged.
	 */
	void setSignature(long uid, String sign);

	void setOptionFlag(int flag, boolean enabled);

	void settlePending(int seq, boolean accepted);

	void setStatusListener(StatusListener listener);

	void setTimestamp(long timestamp);

	/**
	 * Same (timestamp, type) pair as StatusListener.onTimestampWithType.
	 */
	void setTimestampWithType(long timestamp, int type);

	void start();

	void stop();

	void stopWithCode(int code);

	void unlock();
}
