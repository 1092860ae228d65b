package com.nd.tq.home.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.core.logging.Logger;
import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.config.ServerConfig;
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

	/**
	 * Whether the URL is on one of the app's own servers (the ServerConfig domain, the home site, the main and store
	 * servers, the advert and notice pages). Only these get the PHPSESSID cookie and the "Android" bridge.
	 */
	public static boolean isOwnHost(String url) {
		String host = url == null || url.indexOf('\\') >= 0 ? null : Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		for (String own : new String[] { ServerConfig.bbxHost, AppConfig.HOST_URL, AppConfig.MAIN_SERVER,
				AppConfig.STORE_SERVER, ActivityApi.getInstance().buildActivityInfoUrl(""),
				CollectionApi.getInstance().getIndexUrl("") }) {
			String ownHost = Uri.parse(own).getHost().toLowerCase();
			// a name counts with its domain's other hosts (api.a.b: *.a.b), an address only by itself
			String domain = ownHost.matches("[0-9.]+") ? ownHost : ownHost.replaceAll(".*?([^.]+\\.[^.]+)$", "$1");
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	/** Hands an http(s) link to an outside host to the system browser, so it never runs with the bridge; true if it did. */
	protected boolean openOutside(String url) {
		String scheme = url == null ? null : Uri.parse(url).getScheme();
		if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) || isOwnHost(url)) {
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	protected boolean handleUrl(WebView view, String url) {
		SchemeUrlHandler handler = new SchemeUrlHandler(context);
		if (!handler.tryOpenScheme(url) && !openOutside(url)) {
			if (isOwnHost(url)) {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setCookie(url,
						"PHPSESSID=" + ApiClient.getSessionId());
			}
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
