package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for a SchemeWebActivity that passes every message to the base Handler, whose
 * handleMessage does nothing, so the messages are dropped.
 */
class SchemeWebEmptyHandler extends Handler {
    final SchemeWebActivity webActivity;

    SchemeWebEmptyHandler(SchemeWebActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
