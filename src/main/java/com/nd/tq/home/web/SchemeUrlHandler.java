/*
 * Opens an app screen for a link whose a query parameter names a known action; lginfo starts
 * InspirationDetailActivity with the link's id as GUID and the full link as URL. It returns true
 * only when it started a screen, which tells BaseWebClient.handleUrl not to load the link.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.im.codec.UrlParams;

/**
 * 协议地址处理器
 * 
 */
public class SchemeUrlHandler {

	private String tag = SchemeUrlHandler.class.getSimpleName();
	private Context context;

	public SchemeUrlHandler(Context context) {
		this.context = context;
	}

	/**
	 * 是否是协议支持
	 * 
	 * @param url
	 * @return
	 */
	public boolean tryOpenScheme(String url) {
		boolean schemeVaild = false;
		if (TextUtils.isEmpty(url))
			return schemeVaild;
		UrlParams params = new UrlParams(url);
		String action = params.get("a");
		if (action == null || action.equals("")) {
			return schemeVaild;
		}
		// Any action other than lginfo returns false without starting anything.
		Intent intent = new Intent();

		if (action.equals("lginfo")) {
			intent.setClass(this.context, InspirationDetailActivity.class);
			intent.putExtra("GUID", params.get("id"));
			intent.putExtra("URL", url);
			intent.putExtra("TITLE", "测试页面");
			this.context.startActivity(intent);
			schemeVaild = true;
		}

		return schemeVaild;
	}
}
