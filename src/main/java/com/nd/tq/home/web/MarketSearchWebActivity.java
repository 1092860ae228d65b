/*
 * Shows a search page from the URL extra in a pull-to-refresh WebView. It extends Activity
 * directly and also reads an ismarketsearchresult flag. onCreate wires a SearchWebViewClient with
 * webHandler and a bridge with behaviorHandler, adds the session cookie for URLs passing isOwnHost
 * and loads params.toString(). Back walks history before handing off to exitToMain.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class MarketSearchWebActivity extends Activity {
	
	protected Context context;
	private WebView webView;
	private WebViewClient webViewClient;
	private String url;
	private int viewMode;
	boolean isSearchResult;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.simple_web_layout);
        
        this.context = this;
        
        // The flag is false when the ismarketsearchresult extra is absent.
        isSearchResult = getIntent().getBooleanExtra("ismarketsearchresult", false);
        this.url = getIntent().getStringExtra("URL");
        
        UrlParams params = new UrlParams();
        params.parse(url);
        PullToRefreshWebView ptrwv = (PullToRefreshWebView)findViewById(R.id.webView);
        ptrwv.f();
        this.webView = (WebView) ptrwv.getRefreshableView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("99home_android"); 
        
        //根据类型调整布局
        switch(this.viewMode)
        {
        // Mode 2 disables pull-to-refresh, saves form data and sets AlertChromeClient. Other modes
        // only stop form-data saving.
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
        	this.webViewClient = new SearchWebViewClient(this, this);
            if (webViewClient instanceof BaseWebClient) {
	            BaseWebClient client = (BaseWebClient) webViewClient;
	            // webHandler is a field initialized at construction, so it is already set although
	            // declared below onCreate.
	            client.setHandler(webHandler);
	            client.setShowLoading(true);
	            client.setRefreshView(ptrwv);
	            
	            JsBridge bridge = WebBridgeFactory.createBridge(viewMode, webView, client);
	            bridge.setActivity(this);
	            bridge.setBehaviorHandler(behaviorHandler);
	            // The bridge is added only for URLs passing isOwnHost, and before loadUrl so the
	            // first page can use it.
	            if (BaseWebClient.isOwnHost(url)) {
	            	webView.addJavascriptInterface(bridge, "Android");
	            }
            }
        }
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setScrollBarStyle(33554432);
        
        // getInstance depends on the preceding createInstance. The cookie is written before the
        // page request.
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
	
	/**
	 * onBackPressed is an Activity method, so no cast is needed. A null parent fails the
	 * instanceof test and leads to finish().
	 */
	protected void exitToMain() {
        Activity parent = this.getParent();

        if(!(parent instanceof MainActivity))
        {
            this.finish();
        }
        else
        {
            parent.onBackPressed();
        }
	  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  
	  	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	  		// With no history left, or with the error page showing, exitToMain runs. Otherwise the
	  		// WebView goes back one page.
	  		if (this.webView.canGoBack() && !this.webView.getUrl().equals("file:///android_asset/error.html")) {
	  			this.webView.goBack();
	  		} else {
	  			exitToMain();
	  		}
	  		return true;
	  	}
	  	
	  	return false;
	}
	
	/**
	 * Passed to the bridge through setBehaviorHandler in onCreate.
	 */
	private Handler behaviorHandler = new SearchStatHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler webHandler = new SearchNavHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new SearchIdleHandler(this);
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
