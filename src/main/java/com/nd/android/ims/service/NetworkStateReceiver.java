package com.nd.android.ims.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.d.util.ServiceUtil;

/**
 * Registered by the IM service for screen-on, connectivity, time changes and the
 * ACTION_STOPSELF broadcast that a freshly logged-in service sends to the others.
 * Network lost: the connection goes down (onPause); network back: it reconnects (onDestroy);
 * screen on: it reconnects when offline or sends a heartbeat (onStop); time changed: onStart.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	private final ReceiveMessageServiceBase service;

	public NetworkStateReceiver(ReceiveMessageServiceBase service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null || service.connection == null) {
			return;
		}
		Logger.verbose("NetworkStateReceiver", "receive " + action);
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (ServiceUtil.isNetworkAvailable()) {
				service.connection.onDestroy();
			} else {
				service.connection.onPause();
			}
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			service.connection.onStop();
		} else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
			service.connection.onStart();
		} else if (action.equals("com.nd.android.action.ACTION_STOPSELF")) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				service.onEvent(context, extras.getLong("lastloguid"), extras.getString("packagename"),
						extras.getString("lbs_url"), extras.getInt("port"));
			}
		}
	}
}
