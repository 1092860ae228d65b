/*
 * Fragment showing a pull-to-refresh WebView for the URL in its arguments. onCreateView configures
 * the WebView from pageType, attaches a FragmentWebViewClient and a JavaScript bridge named
 * Android that both report through the fragment's handlers, sets the session cookie, and then
 * loads the page. Link handling flows from the client to searchHandler, and analytics from the
 * bridge to statHandler.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class WebFragment extends BaseFragment {

	private View rootView;
	private WebView webView;
	protected Context context;
	private String url;
	private WebViewClient webClient;
	private int pageType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.webfragment, null);
		context = activity;
		// The fragment must be created with arguments holding a URL; a missing bundle fails here.
		url = this.getArguments().getString("URL");

		UrlParams up = new UrlParams();
		up.parse(url);
		up.get("a");

		PullToRefreshWebView webview = (PullToRefreshWebView) rootView.findViewById(R.id.pull_webview);
		webview.initView();	
		this.webView = webview.getRefreshableView();
		final WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);//关闭密码保存提醒
		settings.setJavaScriptEnabled(true);
		settings.setUserAgentString("99home_android");
		// pageType 2 turns off pull-to-refresh, keeps form data and sets an AlertChromeClient; any
		// other value only disables form saving. The same value selects the bridge below.
		switch(pageType){
		case 2:
			webview.setPullToRefreshEnabled(false);
			settings.setSaveFormData(true);
			webView.setWebChromeClient(new AlertChromeClient(context));
			
			break;
		default:
			settings.setSaveFormData(false);
			break;
		}		
		
		webClient = new FragmentWebViewClient(this,activity);

		if(webClient instanceof BaseWebClient){
			BaseWebClient bs = (BaseWebClient)webClient;
			bs.setHandler(searchHandler);
			bs.setShowLoading(true);
			bs.setRefreshView(webview);
			JsBridge bridge = WebBridgeFactory.createBridge(pageType, webView, bs);
			bridge.setActivity(activity);
			bridge.setBehaviorHandler(statHandler);
			webView.addJavascriptInterface(bridge, "Android");
		}
		webView.setWebViewClient(webClient);	
		
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		/********获取session id***************************************************************/
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().sync(); // 把开始 、更新等效果提前执行
		CookieManager mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);// 设置支持接受cookies
		mCookieManager.setCookie(url, "PHPSESSID=" + ApiClient.getSessionId());
		CookieSyncManager.getInstance().sync();// 同步
		/********获取session id***************************************************************/
		
		webView.requestFocus();
		
		webView.loadUrl(up.toString());
		
		return rootView;
	}
	
	/**
	 * Handlers are built in field initializers, so they exist before onCreateView hands them to
	 * the client and bridge; each binds to the Looper of the thread that constructs the fragment.
	 */
	private Handler statHandler = new FragmentStatHandler(this);

	@SuppressLint("HandlerLeak")
	Handler searchHandler = new FragmentSearchHandler(this);
	//idle message handler
	@SuppressLint("HandlerLeak")
	Handler idleHandler = new FragmentIdleHandler(this);

}
