/*
 * Completes a scheme removal: each message dismisses the progress dialog, removes the entry at
 * currentIndex and refreshes the gallery.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

class SchemeLandMessageHandler extends Handler {

	final SchemeLandActivity activity;

	SchemeLandMessageHandler(SchemeLandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		// The message content is not read, so every message removes an entry.
		activity.schemeList.remove(activity.currentIndex);
		activity.adapter.notifyDataSetChanged();
	}
}
