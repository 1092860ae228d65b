/*
 * Shows a room list web page passed in as URL. The guid, title, size and category extras are kept
 * in package-visible fields for the handlers and for RoomListWebViewClient, which receives this
 * activity. onCreate builds the pull-to-refresh WebView, client and bridge. The Android bridge and
 * session cookie are attached only for addresses accepted by BaseWebClient.isOwnHost, and then the
 * page is loaded. A city chosen under request code 1001 is pushed into the page, and back walks
 * history before leaving.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class RoomListWebActivity extends BaseActivity {

	private int mode;

	protected Context context;

	String url;
	WebView webView;
	private WebViewClient webViewClient;
	SchemeBean scheme;
	float length;
	float width;
	String category;
	String hxGuid;
	String extra;
	String title;
	String guid;
	String hxTitle;

	/**
	 * Handed to the web client in onCreate as its handler. messageHandler and behaviorHandler are
	 * left package-visible for other classes here.
	 */
	private Handler loginHandler = new RoomListReloadHandler(this);

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new RoomListNavHandler(this);

	Handler behaviorHandler = new RoomListC3DHandler(this);

	/**
	 * Inside a MainActivity parent, back is delegated to the host so it decides what closes;
	 * without one, this activity finishes.
	 */
	protected void exitToMenu() {
		Activity activity = getParent();
		if (activity instanceof MainActivity) {
			MainActivity menuActivity = (MainActivity) activity;
			menuActivity.onBackPressed();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1001 == requestCode) {
			if (null != data) {
				String cityName = data.getStringExtra("City");
				// The city is passed as a quoted string argument. For example, City set to Oslo
				// runs mobileCity('Oslo') in the page.
				String command = "javascript:mobileCity('" + cityName + "')";
				webView.loadUrl(String.format(command));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		context = this;
		url = this.getIntent().getStringExtra("URL");
		hxGuid = this.getIntent().getStringExtra("HXGUID");
		hxTitle = this.getIntent().getStringExtra("HXTITLE");
		// getFloatExtra yields 0 when length or width is absent.
		length = this.getIntent().getFloatExtra("length", 0);
		width = this.getIntent().getFloatExtra("width", 0);
		category = this.getIntent().getStringExtra("category");

		UrlParams params = new UrlParams();
		// The page is loaded from this parsed form, but the cookie is set against the raw url.
		params.parse(url);
		PullToRefreshWebView refreshView = (PullToRefreshWebView) this
				.findViewById(R.id.pull_refresh_webview);

		refreshView.prepare();
		webView = refreshView.getRefreshableView();
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString("99home_android");
		// Mode 2 disables pull-to-refresh, saves form data and shows JavaScript alerts through
		// AlertChromeClient. Every other mode saves no form data.
		switch (mode) {
		case 2:
			refreshView.setPullToRefreshEnabled(false);
			webSettings.setSaveFormData(true);
			webView.setWebChromeClient(new AlertChromeClient(context));
			break;
		default:
			webSettings.setSaveFormData(false);
			break;
		}
		webViewClient = new RoomListWebViewClient(this, this);
		// 注册JS接口
		if (webViewClient instanceof BaseWebClient) {
			BaseWebClient client = (BaseWebClient) webViewClient;
			client.setHandler(loginHandler);
			client.setShowLoading(true);
			client.setRefreshView(refreshView);
			JsBridge jsBridge = WebBridgeFactory.createBridge(mode, webView,
					client);
			jsBridge.setActivity(this);
			// The Android interface is exposed only to addresses that pass isOwnHost.
			if (BaseWebClient.isOwnHost(url)) {
				webView.addJavascriptInterface(jsBridge, "Android");
			}
		}

		webView.setWebViewClient(webViewClient);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		CookieSyncManager.createInstance(this).sync();
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		// The session cookie follows the same isOwnHost check as the bridge.
		if (BaseWebClient.isOwnHost(url)) {
			cookieManager.setCookie(
					url,
					"PHPSESSID="
							+ com.nd.android.net.http.ApiClient.getSessionId());
		}
		CookieSyncManager.getInstance().sync();
		webView.requestFocus();

		webView.loadUrl(params.toString());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed either way. If there is no history, or the bundled error page is
			// showing, it leaves through exitToMenu. Other keys return false.
			if (webView.canGoBack()
					&& !webView.getUrl().equals(
							"file:///android_asset/error.html")) {
				webView.goBack();
				bRet = true;
			} else {
				exitToMenu();
			}
		} else {
			bRet = false;
		}
		return bRet;
	}
}
