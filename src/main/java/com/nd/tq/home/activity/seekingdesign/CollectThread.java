/*
 * Worker thread that calls SchemeManager.getShareScheme with the current scheme's guid away from
 * the UI thread, then hands the result code to CollectResultRunnable through the activity's
 * handler.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api.SchemeManager;

class CollectThread extends Thread {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	CollectThread(SeekingDesignDetailActivity1 outer) {
		activity = outer;
	}

	public void run() {
		int result = SchemeManager.getInstance().getShareScheme(activity.scheme.getGuid()).getResultCode();
		activity.handler.post(new CollectResultRunnable(CollectThread.this, result));
	}

}
