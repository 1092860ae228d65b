package com.nd.android.ims.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.android.core.logging.Logger;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.u.settings.ConfigStore;

/**
 * Handler of the IM service. The send and receive threads post the commands they handled here;
 * each one goes out to the app as the "<package>.msg" broadcast with the command under "cmd".
 * A read failure (10000) starts a relogin.
 */
public class ServiceHandler extends Handler {
	private final ReceiveMessageServiceBase service;

	public ServiceHandler(ReceiveMessageServiceBase service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			// Logged in: log in again on the same session (505); else the drop-line relogin.
			Logger.verbose("ServiceHandler", "connection lost, reconnect");
			if (ConfigStore.getInstance().isConnected()) {
				PacketSender.getInstance().sendRelogin();
			} else if (ReceiveMessageServiceBase.sendClient != null) {
				ReceiveMessageServiceBase.sendClient.wakeLoseLineTimer();
			}
			return;
		}
		if (service.msgIntent == null) {
			return;
		}
		Bundle bundle = new Bundle(msg.getData());
		bundle.putInt("cmd", msg.what);
		service.msgIntent.replaceExtras(bundle);
		service.sendBroadcast(service.msgIntent);
	}
}
