/*
 * Web client for RoomInfoWebActivity that routes each link to the activity's messageHandler or
 * behaviorHandler and always returns true, so the WebView never loads a link itself. http and
 * https links go out as 1004 with the URL and the current hxGuid; other links are matched on their
 * a parameter, either to fill share fields and post 1002 or to post room2share details as 1004 for
 * the 3D screen.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.nd.tq.home.bean.SchemeBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.nd.tq.home.im.codec.UrlParams;

class RoomInfoWebViewClient extends BaseWebClient {
	final RoomInfoWebActivity activity;

	public RoomInfoWebViewClient(RoomInfoWebActivity activity,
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
			ourl = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		UrlParams up = new UrlParams(ourl);
		String action = up.get("a");	

		if(url.startsWith("mobile-goback://")){
			activity.messageHandler.sendEmptyMessage(1001);
		} else if(url.startsWith("http://") || url.startsWith("https://")){
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("URL", url);
			// hxGuid is kept on the activity, so a later room2share link reuses the one from the
			// last hxinfo link; without one, the activity's existing value goes out.
			if("hxinfo".equals(action)){
				activity.hxGuid = up.get("guid");
			}
			data.putString("HXGUID",activity.hxGuid );
			msg.setData(data);
			msg.what = 1004;
			activity.messageHandler.sendMessage(msg);			
		}else if("viewsharehx".equals(action)){
			activity.extra = "hxinfo";
			// title takes the id parameter, and RoomInfoFinishHandler sends title as the share id.
			activity.title = up.get("id");
			activity.guid = up.get("title");
			activity.scheme = new SchemeBean();
			activity.scheme.setGuid(up.get("guid"));
			activity.scheme.setTitle(up.get("title"));
			activity.scheme.setShareImgUrl(up.get("img"));
			activity.scheme.setDesc(up.get("desc"));
			// RoomInfoFinishHandler reads the share data from these activity fields, not from the
			// message, so they must be set before it runs.
			activity.messageHandler.sendEmptyMessage(1002);
		}else if("viewshareroom".equals(action)){
			activity.extra = "roominfo";
			activity.title = up.get("id");
			activity.guid = up.get("title");
			Log.d("Web", "title="+activity.guid);
			activity.scheme = new SchemeBean();
			activity.scheme.setGuid(up.get("guid"));
			activity.scheme.setTitle(up.get("title"));
			activity.scheme.setShareImgUrl(up.get("img"));
			activity.scheme.setDesc(up.get("desc"));
			activity.messageHandler.sendEmptyMessage(1002);
		}else if("room2share".equals(action)){
			Message msg = new Message();
			Bundle data = new Bundle();
			// RoomInfoC3DHandler puts GUID on the intent and MODELGUID into the 3D entry
			// parameters.
			data.putString("GUID", activity.hxGuid);
			data.putString("MODELGUID", up.get("guid"));
			msg.setData(data);
			msg.what = 1004;
			activity.behaviorHandler.sendMessage(msg);	
		}
		return true;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(view, url);
	}
}
