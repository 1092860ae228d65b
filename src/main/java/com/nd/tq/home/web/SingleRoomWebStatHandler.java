package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;

/**
 * Logs an analytics action from the bundle's "CODE" and "CONTENT_ID" strings for every message,
 * whatever its what value.
 */
class SingleRoomWebStatHandler extends Handler {
    final SingleRoomWebActivity roomActivity;

    SingleRoomWebStatHandler(SingleRoomWebActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Analytics.logAction(msg.getData().getString("CODE"), msg.getData().getString("CONTENT_ID"));
    }
}
