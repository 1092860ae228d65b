/*
 * Opens the URL extra in a pull-to-refresh WebView with JavaScript on and a loading client,
 * without the app's user agent, cookie or bridge. Back walks page history except on pages whose
 * address starts with the shop search prefix, where it leaves. If the screen was started with is3D
 * true, leaving reopens C3DHomeShowActivity on the stored house model instead of only finishing.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class TaoBaoWebView extends BaseActivity {
	public WebView webView;
	public String url;
	public WebViewClient webViewClient;
	public Context context;
	private boolean is3D;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		context = this;
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		webViewClient = new LoadingWebViewClient(this);

		// A missing is3D extra reads as false, so back then just finishes.
		is3D = intent.getBooleanExtra("is3D", false);

		PullToRefreshWebView refreshView = (PullToRefreshWebView) this
				.findViewById(R.id.pull_refresh_webview);
		refreshView.prepare();
		webView = refreshView.getRefreshableView();
		// This replaces the client built a few lines up with one from the same context, and this
		// one is installed on the view.
		webViewClient = new LoadingWebViewClient(context);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(webViewClient);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.requestFocus();
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the search prefix page back leaves even when history remains, so that page acts
			// as the root.
			if (webView.canGoBack()
					&& !webView.getUrl().startsWith(
							"http://s.m.taobao.com/h5?")) {
				webView.goBack();
				bRet = true;
			} else {
				if (is3D) {
					Intent intent = new Intent(context,
							C3DHomeShowActivity.class);
					// The 3D screen is restarted from the static gAppContext: its guid and its
					// enter parameters are put into the intent, with the model type set to house
					// first.
					intent.putExtra("GUID", C3DHomeShowActivity.gAppContext.guid);
					C3DHomeShowActivity.gAppContext.mEnterparam.setModelType("house");
					intent.putExtra("enterdata",
							C3DHomeShowActivity.gAppContext.mEnterparam);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		} else {
			// Unlike back, other keys go to the base activity's handling.
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
}
