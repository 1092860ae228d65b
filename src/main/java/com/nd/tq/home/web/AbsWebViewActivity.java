/*
 * Base activity for a screen that shows one web page. onCreate sets the layout and then calls the
 * abstract readIntentExtras, so a subclass fills url and webViewClient before the WebView is taken
 * from the pull-to-refresh view, configured and pointed at url. The back key steps through WebView
 * history and otherwise leaves through closeActivity.
 */
package com.nd.tq.home.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.tq.home.R;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public abstract class AbsWebViewActivity extends Activity
{
    public String extraText;
    public Context context;
    public WebViewClient webViewClient;
    public String url;
    public WebView webView;

    /**
     * Runs inside onCreate after setContentView and before the WebView is set up, so url and
     * webViewClient must be assigned here to take effect.
     */
    public abstract void readIntentExtras();

    /**
     * onKeyDown leaves through this method, so overriding it changes what back does once history
     * runs out.
     */
    protected void closeActivity()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_web_layout);
        this.context = this;

        readIntentExtras();

        TextUtils.isEmpty(this.extraText);

        PullToRefreshWebView ptrwv = (PullToRefreshWebView)findViewById(R.id.webView);
        ptrwv.f();
        this.webView = (WebView)ptrwv.getRefreshableView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);

        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setScrollBarStyle(33554432);

        this.webView.requestFocus();
        this.webView.loadUrl(this.url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        if (keyCode == 4) {
            // On the first page canGoBack is false, so the screen closes; on the local error page
            // it also closes instead of returning to the failed page. The key is consumed either
            // way, and other key codes return false.
            if (!this.webView.canGoBack() || this.webView.getUrl().equals("file:///android_asset/error.html"))
                closeActivity();
            else
                this.webView.goBack();
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
