/*
 * Web client for MarketSearchWebActivity that keeps browsing inside the current screen unless a
 * link is a market search result opened from a screen that is not yet a result screen. Back links
 * post 1001 to webHandler, and every handled link returns true.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.nd.tq.home.im.codec.UrlParams;

class SearchWebViewClient extends BaseWebClient {
	final MarketSearchWebActivity activity;

	public SearchWebViewClient(MarketSearchWebActivity activity,
			Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap facade) {
		super.onPageStarted(view, url, facade);
	}
	
	@Override
	protected boolean handleUrl(WebView view, String url){
		Log.d("Web", "---"+url);
		if(url==null || url.equals("") || openOutside(url)){
			return true;
		} 

		String ourl = url;
		try {
			// The a parameter comes from this decoded copy; a malformed escape keeps the raw url.
			ourl = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		UrlParams up = new UrlParams(ourl);
		String action = up.get("a");	
		Log.d("Web","act = "+action);
		if(url.startsWith("mobile-goback://")){
			activity.webHandler.sendEmptyMessage(1001);
		} else if(url.startsWith("http://") || url.startsWith("https://")){

			// 当已是搜索结果界面，或该url的操作不是marketsearchresult时，则在当前页面加载url
			if(activity.isSearchResult || !"marketsearchresult".equals(action)){
					view.loadUrl(url);
			}else{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("URL", url);
				msg.setData(data);
				msg.what = 1004;
				activity.webHandler.sendMessage(msg);
			}
		}
		return true;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(view, url);
	}
}
