/*
 * Any message it receives, whatever its what code, makes the city screen build its list through
 * setupList.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

/**
 * 城市选择界面用到
 * 
 */
class CityHandler extends Handler {
    final CityActivity activity;

    CityHandler(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setupList();
    }
}
