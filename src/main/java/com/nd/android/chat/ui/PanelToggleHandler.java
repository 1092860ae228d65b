package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the smiley panel when it is hidden and hides it when it shows.
 */
class PanelToggleHandler extends Handler {
	final ChatBaseActivity activity;

	PanelToggleHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.smileyLayout.getVisibility() == View.VISIBLE) {
			activity.smileyLayout.setVisibility(View.GONE);
		} else {
			activity.smileyLayout.setVisibility(View.VISIBLE);
		}
	}
}
