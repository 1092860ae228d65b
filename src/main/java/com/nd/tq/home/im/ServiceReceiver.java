/*
 * Routes broadcasts by action: keepalive updates the session state, the system action restarts the
 * process, the message action opens ChatActivity with the same intent, and any other action is
 * forwarded to ReceiveMessageService with its extras. A null intent is ignored.
 */
package com.nd.tq.home.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.core.AppConfig;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.u.chat.util.ProcessRestarter;
import com.nd.android.u.d.util.ServiceUtil;

public class ServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (AppConfig.actionKeepalive.equals(intent.getAction())) {
				ServiceUtil.handleSessionState();
			} else if (AppConfig.sysAction.equals(intent.getAction())) {
				ProcessRestarter.restart(context, context.getPackageName());
			} else if (AppConfig.msgAction.equals(intent.getAction())) {
				// NEW_TASK is required to start an activity from a receiver's context. setFlags
				// replaces any flags the broadcast carried.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, ChatActivity.class);
				context.startActivity(intent);
			} else {
				Intent serviceIntent = new Intent(context, ReceiveMessageService.class);
				serviceIntent.setAction(intent.getAction());
				if (intent.getExtras() != null) {
					serviceIntent.putExtras(intent.getExtras());
				}
				context.startService(serviceIntent);
			}
		}
	}
}
