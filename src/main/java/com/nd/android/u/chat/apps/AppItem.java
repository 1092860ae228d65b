package com.nd.android.u.chat.apps;

/**
 * One entry of the chat screen's app grid: its icon (a drawable id) and its name.
 */
public class AppItem {
	private final int appId;
	private final String appKey;

	public AppItem(int appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}
}
