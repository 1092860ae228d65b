/*
 * Reloads the inspiration page from activity.url with the act and sact parameters stripped, and
 * ignores what the message holds.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

/**
 * 网页刷新处理
 * 
 */
class InspirationRefreshHandler extends Handler {

	final InspirationWebViewActivity activity;

	InspirationRefreshHandler(InspirationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message result) {
		// The URL is read when the message arrives, not when the handler was built.
		UrlParams params = new UrlParams(activity.url);
		params.removeIfPresent("act");
		params.removeIfPresent("sact");
		activity.webView.loadUrl(params.toString());
	}

}
