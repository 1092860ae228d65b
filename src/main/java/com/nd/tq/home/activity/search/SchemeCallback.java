/*
 * Turns an offline load result into a message for the activity's refresh handler: what 10 on
 * success, what 11 on failure.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.listener.OfflineLoadListener;

class SchemeCallback implements OfflineLoadListener {
	
	final SchemeActivity activity;
	
	SchemeCallback(SchemeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFinished(boolean succeed) {
		if (succeed) {
			activity.refreshHandler.sendEmptyMessage(10);
		} else {
			activity.refreshHandler.sendEmptyMessage(11);
		}
	}
}
