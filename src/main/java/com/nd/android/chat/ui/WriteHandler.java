/*
 * Re-enables the send and collect buttons when a message with what 10 arrives; other messages
 * change nothing.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

class WriteHandler extends Handler {
	
	final WriteActivity activity;
	
	WriteHandler(WriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 10){
			activity.sendButton.setEnabled(true);
			activity.collectButton.setEnabled(true);
		}
	}

}
