/*
 * refresh() reloads the stored URL in the stored WebView; BaseWebClient registers an instance
 * under the name error when it shows the error page.
 */
package com.nd.tq.home.web;

import android.webkit.WebView;

/**
 * H5错误页面的Java脚本接口（重新加载原来的url）
 * 
 */
public class ErrorPageBridge implements JavaScriptIFC {

	String url = null;
	WebView webView = null;

	public ErrorPageBridge(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	public void refresh() {

		webView.loadUrl(url);

	}

}
