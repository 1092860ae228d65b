package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.core.logging.Logger;
import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class BaseWebClient extends WebViewClient {

	protected boolean showLoading = true;
	protected Context context;
	private LoadingDialog progressDialog;
	private PullToRefreshWebView refreshView;
	private String logTag = "Web ";
	private Handler handler;

	public BaseWebClient(Context context) {
		super();
		this.context = context;
		progressDialog = new LoadingDialog(context);
		Logger.debug(logTag, "BaseWebClient");
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRefreshView(PullToRefreshWebView refreshView) {
		this.refreshView = refreshView;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	protected boolean handleUrl(WebView view, String url) {
		SchemeUrlHandler handler = new SchemeUrlHandler(context);
		if (!handler.tryOpenScheme(url)) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie(url,
					"PHPSESSID=" + ApiClient.getSessionId());
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger.verbose(logTag, "onLoadResource   " + url);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.debug(logTag, "Weburl" + url);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		view.getSettings().setBlockNetworkImage(false);
		// A reload started by pulling the header down ends here as well as on an error.
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug(logTag, "Weburl" + url);
		try {
			if (showLoading) {
				progressDialog.show();
			}
		} catch (Exception ex) {
		}
		view.getSettings().setBlockNetworkImage(true);
		view.getSettings().setUserAgentString("99home_android");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if (showLoading) {
			progressDialog.stopAnimation();
			view.removeView(progressDialog.getImageView());
		}

		view.loadUrl("file:///android_asset/error.html");
		ErrorPageBridge endAction = new ErrorPageBridge(view,
				view.getOriginalUrl());
		view.addJavascriptInterface(endAction, "error");

		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = true;
		Logger.debug(logTag, url);
		if (url.contains("act=103")) {
			view.loadUrl("file:///android_asset/error.html");
		} else {
			Logger.verbose(logTag, url);
			result = BaseWebClient.this.handleUrl(view, url);
		}
		return result;
	}

}
