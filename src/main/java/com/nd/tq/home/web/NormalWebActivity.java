/*
 * Standalone web screen for the URL extra with an on-screen back button. It configures a
 * pull-to-refresh WebView and loads the raw URL, with no parameter parsing, bridge or cookies. The
 * back key steps through history and otherwise leaves through closeActivity.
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
import android.widget.Button;

import com.nd.tq.home.R;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class NormalWebActivity extends Activity
{
    public Context context;
    public String extraText;
    public String url;
    /**
     * onKeyDown closes through this method, so an override changes how the screen exits.
     */
    protected void closeActivity()
    {
        finish();
    }

    public WebView webView;
    public WebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_web_layout);

        this.url = getIntent().getStringExtra("URL");


        Button backBtn = (Button)findViewById(R.id.btn_back);
        // The on-screen button is handled by NormalBackClickListener, which is built with this
        // activity.
        backBtn.setOnClickListener(new NormalBackClickListener(this));

        this.context = this;
        TextUtils.isEmpty(this.extraText);

        PullToRefreshWebView ptrwv = (PullToRefreshWebView)findViewById(R.id.webView);
        ptrwv.f();
        this.webView = (WebView)ptrwv.getRefreshableView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at full width and zooms out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setScrollBarStyle(33554432);

        this.webView.requestFocus();
        this.webView.loadUrl(this.url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bool;
        if (keyCode == 4)
        {
            // On the first page or the error page the screen closes. Otherwise it goes back one
            // page, and the key is consumed in both cases.
            if ((!this.webView.canGoBack()) || (this.webView.getUrl().equals("file:///android_asset/error.html")))
                closeActivity();
            else
                this.webView.goBack();
            bool = true;
        }
        else
        {
            bool = false;
        }
        return bool;
    }
}
