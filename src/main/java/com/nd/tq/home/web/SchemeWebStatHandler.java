package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;

/**
 * Statistics handler: every message, whatever its code, is logged through Analytics with the CODE
 * and CONTENT_ID strings from its data bundle.
 */
class SchemeWebStatHandler extends Handler {
    final SchemeWebActivity webActivity;

    SchemeWebStatHandler(SchemeWebActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Analytics.logAction(msg.getData().getString("CODE"), msg.getData()
                .getString("CONTENT_ID"));
    }

}
