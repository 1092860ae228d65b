/*
 * Runs JsBridge's link requests on the handler's thread: code 0 routes the URL through the
 * bridge's web client, code 1 loads it directly, and other codes are ignored.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

/**
 * 网页地址处理
 * 
 */
class WebUrlHandler extends Handler {

	final JsBridge bridge;

	WebUrlHandler(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			bridge.webClient.handleUrl(bridge.webView, msg.obj.toString());
			break;

		case 1:
			bridge.webView.loadUrl(msg.obj.toString());
			break;
		default:
			break;
		}
	}

}
