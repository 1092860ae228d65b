/*
 * Returns a new BaseWebClient for the context; the type argument and both type constants leave the
 * result unchanged.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * 加载修改过的WebView工厂类
 */

public class WebClientFactory {
	public static final int CLIENT_YUER = 1;
	public static final int CLIENT_TAOBAO = 2;

	public static WebViewClient getWebClientByType(Context context, int type) {
		return new BaseWebClient(context);
	}
}
