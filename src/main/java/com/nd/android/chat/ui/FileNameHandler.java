package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the voice message VoiceRecordPopup recorded; its path comes under "fileName".
 */
class FileNameHandler extends Handler {
	final ChatBaseActivity activity;

	FileNameHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String fileName = msg.getData().getString("fileName");
		if (fileName != null) {
			activity.sendAudio(fileName);
		}
	}
}
