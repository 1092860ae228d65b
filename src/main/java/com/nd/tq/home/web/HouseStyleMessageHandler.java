/*
 * Carries out requests that HouseStyleWebClient queues while it intercepts links. Code 1002 shares
 * the house style, 1001 closes the screen, and 1004 loads an http(s) link.
 */
package com.nd.tq.home.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

/**
 * 消息处理
 *
 */
class HouseStyleMessageHandler extends Handler {

    final HouseStyleWebAcivity activity;

    HouseStyleMessageHandler(HouseStyleWebAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1002: {

                Bundle data = new Bundle();
                // The client sets pendingTitleText ("hxinfo" or "roominfo"), pendingUrl and scheme
                // just before it sends 1002.
                data.putString("urlType", activity.pendingTitleText);
                data.putString("id", activity.pendingUrl);

                ShareUtils.share(activity.context, ShareType.HouseStyle, activity.scheme, false, null, data);
            }

            break;
            case 1001:
                activity.finish();
                break;
            case 1004:
                String ns = msg.getData().getString("URL");
                // A link containing a.app.qq.com is not loaded; instead a toast says the app is
                // already installed.
                if (ns.contains("a.app.qq.com")) {
                    ToastUtil.showToastText(activity.activity, "您已安装应用");
                } else {
                    activity.webView.loadUrl(ns);
                }
                break;
            default:
                break;
        }
    }


}
