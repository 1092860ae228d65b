/*
 * Turns each received message into an analytics action, taking the action code and content id from
 * the message's data bundle.
 */
package com.nd.tq.home.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;

class MarketMessageHandler extends Handler {
    final MaketWebViewActivity activity;
    
    MarketMessageHandler(MaketWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getData never returns null, so a missing key reaches logAction as a null string.
        Bundle data = msg.getData();
        Analytics.logAction(
                data.getString("CODE"),
                data.getString("CONTENT_ID"));
    }
}
