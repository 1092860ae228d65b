/*
 * Runs the share-scheme request for the detail screen's scheme off the main thread, then posts the
 * result code to the activity handler through SchemeFavoriteResultRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.SchemeManager;

class SchemeFavoriteCheckThread extends Thread {
	final SchemeDetailActivity activity;

	SchemeFavoriteCheckThread(SchemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int responseCode = SchemeManager.getInstance()
				.getShareScheme(this.activity.scheme.getGuid()).getResultCode();
		this.activity.handler.post(new SchemeFavoriteResultRunnable(this,
				responseCode));
	}
}
