/*
 * Closes an AdvertiseWebActivity when a message with code 0 arrives.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class AdvertiseFinishHandler extends Handler {
    final AdvertiseWebActivity webActivity;

    AdvertiseFinishHandler(AdvertiseWebActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // AdvertiseWebViewClient sends 0 to finishHandler for mobile-goback links; other codes
            // are ignored.
            case 0:
                webActivity.finish();
                break;
        }
    }
}
