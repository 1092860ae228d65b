/*
 * Picks the JavaScript bridge for a type: type 1 yields null, any other type a new BaseJavaScript.
 */
package com.nd.tq.home.web;

import android.webkit.WebView;

public class JavaScriptFactory {
	public static BaseJavaScript getJavaScriptIFC(int type, WebView webView, BaseWebClient client) {
		switch (type) {
			case 1:
				return null;
			default:
				return new BaseJavaScript(webView, client);
		}
	}
}
