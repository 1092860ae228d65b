/*
 * Web client for WebFragment that intercepts every navigation. Back links post 1001 to the
 * fragment's searchHandler, and http or https links post 1004 carrying the URL, which
 * FragmentSearchHandler turns into a MarketSearchWebActivity launch; search links are also logged
 * to analytics. handleUrl always returns true, so the WebView itself never loads an intercepted
 * URL.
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

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.codec.UrlParams;

class FragmentWebViewClient extends BaseWebClient {
	final WebFragment activity;

	public FragmentWebViewClient(WebFragment activity,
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
		// Null or empty URLs, and any URL that openOutside accepts, stop here.
		if(url==null || url.equals("") || openOutside(url)){
			return true;
		} 

		String ourl = url;
		try {
			// Decoding lets percent-encoded query text, such as %3D for =, be read as parameters;
			// on a malformed escape like %zz the raw url is kept.
			ourl = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		UrlParams up = new UrlParams(ourl);
		String action = up.get("a");	
		Log.d("Web","act = "+action);
		if(url.startsWith("mobile-goback://")){
			activity.searchHandler.sendEmptyMessage(1001);
		} else if(url.startsWith("http://") || url.startsWith("https://")){
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("URL", url);
			msg.setData(data);
			msg.what = 1004;
			activity.searchHandler.sendMessage(msg);
			// The test runs on the whole raw URL, so keyword anywhere in it picks the keyword code
			// over the cid0 one.
			if(url.contains("keyword")){
				//关键字搜索
				Analytics.logAction("12710013000",up.get("keyword"));
			}else{
				if(up.containsKey("cid0")){					
					//综合搜索关键字统计
					Analytics.logAction("12710014000",up.get("cid0"));
				}				
			}
		}
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(view, url);
	}
}
