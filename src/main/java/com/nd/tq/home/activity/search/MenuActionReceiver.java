/*
 * Broadcast receiver that forwards the intent's ACTION_CODE extra to MainMenuActivity.handler as
 * the what of an empty message.
 */
package com.nd.tq.home.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuActionReceiver extends BroadcastReceiver {
	
	final MainMenuActivity activity;
	
	MenuActionReceiver(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, which is still sent.
		int code = intent.getIntExtra("ACTION_CODE", -1);
		activity.handler.sendEmptyMessage(code);
	}
	
}
