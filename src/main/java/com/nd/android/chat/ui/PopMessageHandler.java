/*
 * Dismisses the chat notification through NotificationHelper for every message posted to it,
 * whatever its what or payload.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.NotificationHelper;

class PopMessageHandler extends Handler {
	final PopMessageActivity owner;
	PopMessageHandler(PopMessageActivity owner) {
		this.owner = owner;
	}
    
    @Override
    public void handleMessage(Message msg)
    {
    	NotificationHelper.getInstance().dismissNotification();
    }
}
