/*
 * Fetches one scheme by GUID in the background and posts the outcome to the UI handler. A 200
 * status posts ApplySchemeDetailRunnable; any other status or any exception posts
 * ShowDetailErrorRunnable.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class LoadSchemeDetailThread extends Thread{

	private final String guid;
	final SeekingDesignDetailActivity1 activity;

	LoadSchemeDetailThread(SeekingDesignDetailActivity1 activity, String guid) {
		this.activity = activity;
		this.guid = guid;
	}

	@Override
	public void run() {
		try {
			SchemeManager mgr = SchemeManager.getInstance();
			ApiResponse response = mgr.getScheme(guid);
			if (response.getStatusCode() == 200) {
				activity.activity.handler.post(new ApplySchemeDetailRunnable(
						this, response));
				// Returning here is what keeps a successful reply from also posting the error
				// runnable.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			activity.activity.handler.post(new ShowDetailErrorRunnable(this));
	}
}
