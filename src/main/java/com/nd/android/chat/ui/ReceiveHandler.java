package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.message.MessageStatus;

/**
 * Takes the smiley the smiley pages report (what 1, the MessageStatus in obj) to the chat screen.
 */
class ReceiveHandler extends Handler {
	final ChatBaseActivity activity;

	ReceiveHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.onMessageReceived((MessageStatus) msg.obj);
		}
	}
}
