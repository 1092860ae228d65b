/*
 * Posts the platform and channel to the update-check endpoint on a background thread and hands the
 * returned JSON to a ConfigApplyTask on the given handler.
 */
package com.nd.tq.home.application;

import android.os.Handler;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;

import org.json.JSONObject;

class ConfigFetchThread extends Thread {
	final HomeApplication application;
	private final String channel;
	private final Handler handler;

	ConfigFetchThread(HomeApplication application, String channel, Handler handler) {
		this.application = application;
		this.channel = channel;
		this.handler = handler;
	}

	@Override
	public void run() {
		JSONObject json = null;
		try {
			json = new ApiClient().postJson(AppConfig.CHECK_UPDATE,
					new JSONObject().put("platform", "android").put("channel", channel)).getJson();
		}catch(Exception err){
			err.printStackTrace();
		}
		// Posted even after a failure, with json still null; handleVersionUpdate then skips all
		// update checks.
		handler.post(new ConfigApplyTask(this, json));
	}

}
