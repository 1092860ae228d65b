/*
 * Acknowledges each JavaScript alert() at once, so the page's script carries on and no dialog is
 * ever shown.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 直接确认页面的alert，不弹出对话框
 */
public class AlertChromeClient extends WebChromeClient {

    private Context context;

    public AlertChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view,
                             String url,
                             String message,
                             JsResult result) {
        // Returning true tells WebView the alert is handled; if confirm throws, false leaves the
        // alert to WebView's default handling.
        try {
            result.confirm();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
