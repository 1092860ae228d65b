/*
 * Declares the notifications a RemoteService receives through setCallback. Its bundle, message,
 * event, named-string and timestamp methods repeat the parameter lists of RemoteService's send and
 * record methods.
 */
package com.nd.android.core.api;

import android.os.Bundle;

public interface ServiceCallback {
	void onBundle(Bundle bundle);

	/**
	 * onBundleAlt, onBundleDispatch, onBundleDispatchAlt and onBundleWithType all take (Bundle,
	 * int) and differ only by name.
	 */
	void onBundleAlt(Bundle bundle, int type);

	void onBundleDispatch(Bundle bundle, int type);

	void onBundleDispatchAlt(Bundle bundle, int type);

	void onBundleWithType(Bundle bundle, int type);

	/**
	 * Same order as RemoteService.recordDetailedEvent; a reordering on either side must be made on
	 * both.
	 */
	void onDetailedEvent(String name, int type, long value, int category, int subtype, long timestamp,
			long duration, String label, String tag, long extra, boolean flag, int code);

	void onEventFlagged(String name, int type, long value, int category, int subtype, long timestamp,
			long duration, String label, boolean flag);

	void onLongEvent(String tag, long param, int scope, int type, int flags, String label);

	void onLongMessage(String message, long value, int type);

	/**
	 * Identical signature to onLongMessage; only the name distinguishes them.
	 */
	void onLongMessageAlt(String message, long value, int type);

	void onMessage(String message, int type);

	void onMessageAlt(String message, int type);

	/**
	 * Identical signature to onMessageWithTime.
	 */
	void onMessageAltWithTime(String message, int type, long timestamp);

	void onMessageWithTime(String message, int type, long timestamp);

	void onNamedString(String name, int type, String value);

	void onRangeEvent(String tag, long start, long end, int params, int flags);

	void onStatusChanged(int status);

	void onTimedEvent(String name, int type, long value, long timestamp, long duration);

	void onTimestamp(long timestamp);
}
