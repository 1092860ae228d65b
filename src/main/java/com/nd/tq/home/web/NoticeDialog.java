/*
 * Shows a notice as a themed dialog whose body is a web page built from the notice id, with the
 * app session cookie and a JavaScript bridge named Android attached. onCreate wires the settings,
 * client, bridge and cookie before loading, so the page is requested only after they are all in
 * place. The back key walks page history, and when none is left it starts a ViewReportThread for
 * this dialog and dismisses it. The confirm button is handled by DialogConfirmListener.
 */
package com.nd.tq.home.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

public class NoticeDialog extends Dialog {

	Context context;
	NoticeBean notice;
	private WebView webView;
	private WebViewClient webViewClient;
	private String url;

	public NoticeDialog(Context context, NoticeBean notice) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.notice = notice;
	}

	final void startLoadThread() {
		new ViewReportThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		// The address is the collection API index URL for this notice's id, and the same value is
		// later used as the cookie's URL.
		url = CollectionApi.getInstance().getIndexUrl(notice.getId());
		webView = (WebView) findViewById(R.id.pull_refresh_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString("99home_android");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The literal is octal zero, so the colour is 0, which is fully transparent ARGB and lets
		// the dialog theme show through.
		webView.setBackgroundColor(00000000);
		View confirm = findViewById(R.id.v_confirm);
		confirm.setOnClickListener(new DialogConfirmListener(this));
		webViewClient = new BaseWebClient(context);
		// 注册JS接口
		BaseWebClient client = (BaseWebClient) webViewClient;
		// A plain Handler binds to the looper of the thread running onCreate.
		client.setHandler(new Handler());
		client.setShowLoading(true);
		// Type 0 takes the factory's default branch, so a JsBridge is always returned here.
		JsBridge jsBridge = WebBridgeFactory.createBridge(0, webView,
				client);
		jsBridge.setC3Handler(new OperationNoticeHandler(this));
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		jsBridge.setActivity((Activity)context);
		webView.addJavascriptInterface(jsBridge, "Android");

		webView.setWebViewClient(webViewClient);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		CookieSyncManager.createInstance(context).sync();
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(
				url,
				"PHPSESSID="
						+ com.nd.android.net.http.ApiClient.getSessionId());
		CookieSyncManager.getInstance().sync();
		webView.requestFocus();

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		// Back is consumed in both branches. On the bundled error page it closes the dialog
		// instead of stepping through history. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()
					&& !webView.getUrl().equals(
							"file:///android_asset/error.html")) {
				webView.goBack();
				bRet = true;
			} else {
				startLoadThread();
				this.dismiss();
			}
		} else {
			bRet = false;
		}
		return bRet;
	}
}
