/*
 * Shows the page named by the URL intent extra in a pull-to-refresh WebView, with an on-screen
 * back button. onCreate parses the URL into UrlParams and configures the WebView. It wires an
 * AdvertiseWebViewClient with finishHandler and a JavaScript bridge, and stores the session id as
 * a cookie before loading params.toString(). The back key walks history and finishes the activity
 * when none is left.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class AdvertiseWebActivity extends BaseActivity{
	
	private Context context;
	private WebView webView;
	private WebViewClient webViewClient;
	private String url;
	private int viewMode;
	
	/**
	 * Field initializers run while the activity is constructed, so this handler exists before
	 * onCreate passes it to the web client.
	 */
	Handler finishHandler = new AdvertiseFinishHandler(this);
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_web);
        
        Button btn = (Button)findViewById(R.id.btn_back);
        // The on-screen back button is handled by AdvertiseCloseListener, which is built with this
        // activity.
        btn.setOnClickListener(new AdvertiseCloseListener( this ));
        
        this.context = this;
        this.url = this.getIntent().getStringExtra("URL");
        
        UrlParams params = new UrlParams();
        // The parsed params produce the address actually passed to loadUrl, while the raw url is
        // still used for the host checks and the cookie.
        params.parse(url);

        PullToRefreshWebView ptrwv = (PullToRefreshWebView)findViewById(R.id.webView);
        ptrwv.f();
        this.webView = (WebView) ptrwv.getRefreshableView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("99home_android"); 
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); 
        
        //根据类型调整布局
        switch(this.viewMode)
        {
        // Mode 2 turns off pull-to-refresh, keeps form data and installs AlertChromeClient. Any
        // other value only turns off form-data saving.
        case 2:
        	ptrwv.setPullToRefreshEnabled(false);
        	webSettings.setSaveFormData(true);
        	webView.setWebChromeClient(new AlertChromeClient(context)); 
        	break;
        default:
        	webSettings.setSaveFormData(false);
        	break;
        }
        
        if (true) {
        	this.webViewClient = new AdvertiseWebViewClient(this, this);
            // The BaseWebClient setters and the bridge apply only when the client is a
            // BaseWebClient.
            if (webViewClient instanceof BaseWebClient) {
	            BaseWebClient client = (BaseWebClient) webViewClient;
	            client.setHandler(finishHandler);
	            client.setShowLoading(true);
	            client.setRefreshView(ptrwv);
	            
	            JsBridge bridge = WebBridgeFactory.createBridge(viewMode, webView, client);
	            bridge.setActivity(this);
	            if (BaseWebClient.isOwnHost(url)) {
	            	// This is registered before loadUrl because an interface added to a WebView
	            	// becomes visible to scripts only from the next page load.
	            	webView.addJavascriptInterface(bridge, "Android");
	            }
            }
            
            
        }
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setScrollBarStyle(33554432);
        
        // createInstance must run before CookieSyncManager.getInstance, which otherwise throws.
        // The cookie is set before loadUrl so the first request already carries the session id.
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (BaseWebClient.isOwnHost(url)) {
        	cookieManager.setCookie(url, "PHPSESSID=" + ApiClient.getSessionId());
        }
        CookieSyncManager.getInstance().sync();
        
        this.webView.requestFocus();
        this.webView.loadUrl(params.toString());
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  
	  	// With history [A, B] showing B, back returns to A. On A, or on the error page, the
	  	// activity finishes.
	  	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	  		if (this.webView.canGoBack() && !this.webView.getUrl().equals("file:///android_asset/error.html")) {
	  			this.webView.goBack();
	  		} else {
	  			finish();
	  		}
	  		return true;
	  	}
	  	
	  	return false;
	}
}
