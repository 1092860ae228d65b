/*
 * Shows the service agreement page. onCreate sets the layout, then initViews sets the title and
 * loads protocolUrl into a transparent WebView with caching turned off, so each visit fetches the
 * page again.
 */
package com.nd.tq.home.activity.account;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    private String protocolUrl = "https://portal.example/index.php?c=help&a=xieyi";

    /**
     * 初始化UI
     */
    private void initViews() {
        TitleBar tb = (TitleBar) findViewById(R.id.titlebar);
        tb.showTitle(this, "明舍协议");

        WebView webView = (WebView) findViewById(R.id.webview_protocol);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(protocolUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_protocol);
        // Must follow setContentView, since findViewById returns null before a layout is set.
        initViews();
    }
}
