/*
 * Android service that owns one shared MessageSendClient, runs it on a thread started in onCreate,
 * and registers a receiver for screen, connectivity, time and stop-self broadcasts. A later
 * onCreate in the same process asks the client to fetch the server address if not connected. An
 * intent with the STOP action shuts the connection down, locks the config and stops the service.
 * isStopping keeps onDestroy from repeating that teardown.
 */
package com.nd.android.ims.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.nd.android.core.logging.Logger;
import com.nd.android.core.api.RemoteService;
import com.nd.android.u.settings.ConfigStore;

public class ReceiveMessageServiceBase extends Service {
	/**
	 * Static, so the client and its thread outlive re-creation of the service within the process;
	 * this thread runs sendClient.
	 */
	public static Thread receiveThread;
	public static MessageSendClient sendClient;
	Intent msgIntent = null;
	/**
	 * Static, so the address fetch in onCreate is skipped only for the first creation in the
	 * process.
	 */
	private static boolean hasStarted = false; //是否已启动过service

	Handler handler = new ServiceHandler(this);
	private final IBinder binder = new ServiceBinder(this); 
	
	private NetworkStateReceiver networkReceiver;
	protected RemoteService connection;
	
	private boolean isStopping = false;
	
	/**
	 * Sets isStopping first so that the onDestroy following stopSelf skips the stop and unregister
	 * already done here.
	 */
	private synchronized void shutdown() {
		isStopping = true;
		connection.stop();
		unregisterNetworkReceiver();
		sendClient.oapIdle = true;
		sendClient.resetState();
		sendClient.closeChannel();
	}

	public void registerNetworkReceiver() {
		if (this.networkReceiver == null) {
			this.networkReceiver = new NetworkStateReceiver(this);
		}
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction("com.nd.android.action.ACTION_STOPSELF");
		// Priority 1000 places this receiver early when the broadcast is delivered in order.
		filter.setPriority(1000);
		registerReceiver(this.networkReceiver, filter);
	}

	public void unregisterNetworkReceiver() {
		unregisterReceiver(this.networkReceiver);
	}

	public IBinder onBind(Intent arg0) {
		return this.binder;
	}

	public void onCreate() {
		Logger.info("ReceiveMessageServiceBase", "onCreate myservice");
		super.onCreate();

		if (msgIntent == null) {
			String action = getPackageName() + ".msg";
			msgIntent = new Intent(action);
		}

		if (sendClient == null) {
			sendClient = new MessageSendClient(handler, connection);
		}

		if (receiveThread == null) {
			receiveThread = new Thread(sendClient);
			receiveThread.start();
		}

		// When not connected, a re-created service starts fetching the server address.
		if (hasStarted) {//第一次启动不调用
			if (!ConfigStore.getInstance().isConnected()) {
				sendClient.fetchLbsAddress();
			}
		}
		hasStarted = true;
		
		isStopping = false;
		registerNetworkReceiver();

	}

	public void onDestroy() {
		Logger.info("ReceiveMessageServiceBase", "onDestroy myservice");
		if(!isStopping){
			connection.stop();
			unregisterNetworkReceiver();
			connection.flush();
			isStopping = false;
		}
		connection.save();

		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Logger.info("ReceiveMessageServiceBase", "onStart myservice");
		super.onStart(intent, startId);
		if ((intent != null) && (intent.getAction() != null)
				&& (intent.getAction().equals("com.nd.android.action.STOP"))) {
			shutdown();
			ConfigStore.getInstance().setLocked(true);
			stopSelf();
		}
	}

	public void onEvent(Context context, long eventTime, String eventText,
			String eventParam, int eventCode) {
		
	}
}
