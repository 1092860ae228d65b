/*
 * Reloads the activity's URL with its act and sact query parameters removed, whatever the message
 * holds.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

/**
 * 网页刷新处理
 *
 */
class HouseStyleRefreshHandler extends Handler {

    final HouseStyleWebAcivity activity;

    HouseStyleRefreshHandler(HouseStyleWebAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message result) {
        // activity.url is read when the message runs, so each refresh starts again from the stored
        // address.
        UrlParams params = new UrlParams(activity.url);
        params.removeIfPresent("act");
        params.removeIfPresent("sact");
        activity.webView.loadUrl(params.toString());
    }


}
