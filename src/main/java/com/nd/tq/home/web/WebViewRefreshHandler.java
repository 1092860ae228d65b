package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

/**
 * Reloads a WebViewActivity's page on any message, ignoring its code and contents: the activity's
 * url, minus its act and sact parameters, is loaded into its webView.
 */
class WebViewRefreshHandler extends Handler {
    final WebViewActivity webActivity;

    WebViewRefreshHandler(WebViewActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UrlParams urlParams = new UrlParams(webActivity.url);
        urlParams.removeIfPresent("act");
        urlParams.removeIfPresent("sact");
        webActivity.webView.loadUrl(urlParams.toString());
    }
}
