/*
 * Generic web screen whose page address and TYPE come from the launch extras. The type chooses the
 * web client through WebViewClientFactory, the bridge through WebBridgeFactory, and the form and
 * refresh behaviour. Setup attaches the session cookie, loads the page and registers
 * CollectDeleteReceiver for collection deletes. onDestroy unregisters that receiver. Back walks
 * page history and, at the root, shows ExitDialog unless a MainActivity hosts this screen.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class WebViewActivity extends Activity {
	private int type;

	protected Context context;

	String url;
	WebView webView;
	private WebViewClient webViewClient;
	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private CollectDeleteReceiver deleteReceiver;

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new WebViewRefreshHandler(this);

	/**
	 * Broadcasts MENU_ACTION with the position as ACTION_CODE to any receiver listening for that
	 * action.
	 */
	private void sendMenuAction(int position) {
		Intent intent = new Intent();
		intent.setAction("MENU_ACTION");
		intent.putExtra("ACTION_CODE", position);
		sendBroadcast(intent);
	}

	/**
	 * Calls the page's mobileRefreshLgInfo function with code as a quoted string. For example,
	 * code 7 runs mobileRefreshLgInfo('7').
	 */
	private void refreshLoginInfo(String code) {
		String command = "javascript:mobileRefreshLgInfo('" + code + "')";
		webView.loadUrl(String.format(command));
	}

	/**
	 * When this screen is hosted inside a MainActivity, nothing is shown.
	 */
	protected void showLoginDialog() {
		Activity activity = getParent();
		if (!(activity instanceof MainActivity)) {
			ExitDialog dialog = new ExitDialog(this);
			dialog.show();
		}
	}

	/**
	 * scrollOffset is set from the raw Y on touch down, and flag is cleared on touch up or cancel.
	 */
	float scrollOffset = 0;
	boolean flag = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		context = this;
		// getExtras must not be null, so the intent has to carry extras. A missing TYPE reads as
		// 0.
		url = this.getIntent().getExtras().getString("URL");
		type = this.getIntent().getExtras().getInt("TYPE");

		UrlParams params = new UrlParams();
		params.parse(url);
		PullToRefreshWebView refreshView = (PullToRefreshWebView) this
				.findViewById(R.id.pull_refresh_webview);
		refreshView.prepare();
		webView = refreshView.getRefreshableView();
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString("99home_android");

		// Type 2 disables pull-to-refresh, saves form data and shows alerts through
		// AlertChromeClient. Any other type saves no form data.
		switch (type) {
		case 2:
			refreshView.setPullToRefreshEnabled(false);
			webSettings.setSaveFormData(true);
			webView.setWebChromeClient(new AlertChromeClient(context));
			break;
		default:
			webSettings.setSaveFormData(false);
			break;
		}
		// Only a BaseWebClient gets the handler, the refresh view and the bridge below.
		webViewClient = WebViewClientFactory.createClient(context, type);
		// 注册JS接口
		if (webViewClient instanceof BaseWebClient) {
			BaseWebClient client = (BaseWebClient) webViewClient;
			client.setHandler(messageHandler);
			client.setShowLoading(true);
			client.setRefreshView(refreshView);
			JsBridge jsBridge = WebBridgeFactory.createBridge(type, webView,
					client);
			webView.addJavascriptInterface(jsBridge, "Android");
		}

		webView.setWebViewClient(webViewClient);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		CookieSyncManager.createInstance(this).sync();
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		// The cookie carries the API session id for the raw url, while the page loads from its
		// parsed form.
		cookieManager.setCookie(
				url,
				"PHPSESSID="
						+ com.nd.android.net.http.ApiClient.getSessionId());
		CookieSyncManager.getInstance().sync();
		webView.requestFocus();

		webView.loadUrl(params.toString());
		webView.setLongClickable(true);
		webView.setOnTouchListener(touchListener);

		// The receiver listens for action_deletecollect broadcasts while this activity exists.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_deletecollect");
		deleteReceiver = new CollectDeleteReceiver(this);
		registerReceiver(deleteReceiver, intentFilter);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// ACTION_DOWN records the raw Y and then falls into ACTION_MOVE's break, while UP and
			// CANCEL clear flag. Returning false leaves the event to the WebView, so scrolling and
			// long clicks still work.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scrollOffset = event.getRawY();

			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				flag = false;
				break;
			}
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate before the activity is torn down.
		unregisterReceiver(deleteReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed even when showLoginDialog shows nothing, because bRet stays true.
			// On the bundled error page, back goes to the dialog instead of stepping through
			// history. Other keys return false.
			if (webView.canGoBack()
					&& !webView.getUrl().equals(
							"file:///android_asset/error.html")) {
				webView.goBack();
				bRet = true;
			} else {
				showLoginDialog();
			}
		} else {
			bRet = false;
		}
		return bRet;
	}

}
