/*
 * Handler tied to a MaketWebViewActivity; it keeps the activity reference but gives messages only
 * the base Handler treatment.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class MarketIdleHandler extends Handler {
    final MaketWebViewActivity activity;
    
    MarketIdleHandler(MaketWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
