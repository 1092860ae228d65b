/*
 * Maps an integer type to a JsBridge bound to the WebView and client; type 1 returns null, so
 * callers must check.
 */
package com.nd.tq.home.web;

import android.webkit.WebView;

public class WebBridgeFactory {

	public static JsBridge createBridge(int type, WebView webView,
			BaseWebClient webClient) {
		JsBridge bridge = null;
		switch (type) {
		case 1:
			// no bridge for this type
			bridge = null;
			break;
		// Every other value, negatives included, gets a bridge.
		default:
			bridge = new JsBridge(webView, webClient);
			break;
		}
		return bridge;
	}

}
