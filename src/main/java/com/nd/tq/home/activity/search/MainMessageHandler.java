/*
 * Handles the startup message for MainActivity. For message 1, when the network is up, it sets
 * three preference flags to true and shows the splash view; otherwise it goes straight to the next
 * screen.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.PreferenceUtils;

class MainMessageHandler extends Handler {

    final MainActivity activity;
    
    MainMessageHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (NetworkUtils.isNetworkAvailable(activity)) {
                PreferenceUtils.putBoolean(activity, "msg_prmt_communication", true);
                PreferenceUtils.putBoolean(activity, "msg_prmt_push", true);
                PreferenceUtils.putBoolean(activity, "need_recopy_3D_res", true);

                activity.showSplashView();
            } else {
                activity.routeToNextScreen();
            }
            break;

        // All other messages are ignored.
        default:
            break;
        }
    }
    
}
