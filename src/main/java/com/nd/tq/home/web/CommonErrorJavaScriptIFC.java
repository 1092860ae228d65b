/*
 * Keeps a WebView and the URL it was given so that refresh can reload that URL.
 */
package com.nd.tq.home.web;

import android.webkit.WebView;

public class CommonErrorJavaScriptIFC implements JavaScriptIFC {
	String url = null;
	WebView view = null;

	public CommonErrorJavaScriptIFC(WebView view, String originalUrl) {
		this.view = view;
		this.url = originalUrl;
	}

	public void refresh() {
		view.loadUrl(url);
	}

}
