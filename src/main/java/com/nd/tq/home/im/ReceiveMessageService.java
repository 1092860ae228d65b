/*
 * Background service that configures the shared RuntimeState and starts the ProxyMessageHandler
 * connection before the base service's onCreate runs, with ServiceReceiver as the class that
 * receives its events. onEvent asks this service to stop when another package reports the same
 * nonzero lastSync and the same LBS host and port as this one.
 */
package com.nd.tq.home.im;

import android.content.Context;
import android.content.Intent;

import com.nd.android.core.AppConfig;
import com.nd.android.core.RuntimeState;
import com.nd.android.ims.decoup.NoOpListener;
import com.nd.android.ims.decoup.ProxyMessageHandler;
import com.nd.android.ims.service.ReceiveMessageServiceBase;
import com.nd.android.u.settings.ConfigStore;
import com.nd.tq.home.im.listener.impl.CommDataDecoupImpl;
import com.nd.tq.home.im.listener.impl.UserDataCallbackImpl;

public class ReceiveMessageService extends ReceiveMessageServiceBase {

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		// Called before super.onCreate so the connection and RuntimeState are set up before the
		// base class's onCreate code runs.
		initConnection();

		super.onCreate();
	}

	private void initConnection() {
		RuntimeState.setDeviceId(getPackageName());
		// 长连接传标识
		RuntimeState.setTag(AppConfig.actionKeepalive);
		RuntimeState.setActivityClass(ServiceReceiver.class); // 触发事件(需实现 BroadcastReceiver)
		RuntimeState.setNotificationEnabled(false);
		ConfigStore.getInstance().setContext(UApplication.getAppContext());

		RuntimeState.setAccountName(AppConfig.path);

		connection = ProxyMessageHandler.getInstance();
		connection.setCallback(new NoOpListener());
		connection.setStatusListener(UserDataCallbackImpl.getInstance());

		connection.setLogListener(new CommDataDecoupImpl());
		connection.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEvent(Context context, long lastSync, String deviceId, String lbsUrl, int lbsPort) {
		// All of these must match and deviceId must differ from this package. A lastSync of 0, as
		// stored by LoginManager.resetSession, never stops the service.
		if (lastSync == ConfigStore.getInstance().getLastSync() && lastSync != 0 && !deviceId.equals(getPackageName())
				&& lbsPort == RuntimeState.getLbsPort() && lbsUrl.equals(RuntimeState.getLbsUrl())) {
			Intent stopIntent = new Intent(context, ReceiveMessageService.class);
			// The stop is sent as a start request to the same service class, carrying this action
			// for the base class's command handling.
			stopIntent.setAction("com.nd.android.action.STOP");
			context.startService(stopIntent);
		}
	}

}
