/*
 * Runs on the handler's thread with the fetched update config: it applies the config now if the
 * application is visible, and otherwise parks it in pendingConfig for setVisible to apply later.
 */
package com.nd.tq.home.application;

import org.json.JSONObject;

class ConfigApplyTask implements Runnable {
	final ConfigFetchThread fetchThread;

	private final JSONObject config;

	ConfigApplyTask(ConfigFetchThread fetchThread, JSONObject config) {
		this.fetchThread = fetchThread;
		this.config = config;
	}

	@Override
	public void run() {
		if(fetchThread.application.visible) {
			fetchThread.application.handleVersionUpdate(config);
		} else {
			fetchThread.application.pendingConfig = config;	
		}
	}
}
