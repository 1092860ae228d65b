/*
 * WebView client that keeps every navigation inside the same view and shows a loading dialog from
 * page start until page finish.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;

public class LoadingWebViewClient extends WebViewClient {

    private LoadingDialog loadingDialog;

    public LoadingWebViewClient(Context context) {
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The view loads the link itself, and returning true tells the WebView not to handle it
        // again.
        view.loadUrl(url);
        Log.d("WebView", url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A page may start more than once before it finishes, so the dialog is shown only when it
        // is not already showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingDialog.dismiss();
    }

}
