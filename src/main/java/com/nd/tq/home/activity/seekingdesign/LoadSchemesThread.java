/*
 * Fetches one page of six schemes off the main thread and passes the status and result codes back
 * to the activity with the mode.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class LoadSchemesThread extends Thread {
	final SchemeListActivity activity;

	private final int mode;

	LoadSchemesThread(SchemeListActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		super.run();
		// Mode 2 advances the shared page before the request; e.g. page 3 becomes 4, and the
		// increment stays whether or not the request succeeds.
		if (mode == 2) {
			activity.page = activity.page + 1;
		}
		ApiResponse response = SchemeManager.getInstance().listSchemes(activity.page, 6);
		activity.sendMessage(mode, response.getStatusCode(), response.getResultCode());
	}
}
