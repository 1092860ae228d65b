package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网页视图Client（处理打开的新网页url）
 */
class HouseStyleWebClient extends BaseWebClient {

    final HouseStyleWebAcivity activity;

    public HouseStyleWebClient(HouseStyleWebAcivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    protected boolean handleUrl(WebView view, String s) {
        Log.d("Web", "---" + s);
        // An empty URL is swallowed; returning true, as every path here does, keeps WebView from
        // loading anything itself.
        if (s == null || s.equals("") || openOutside(s))
            return true;
        String newUrl = s;
        // Parameters are read from a once-decoded copy, while the prefix tests below use the raw
        // s; a malformed escape leaves the raw text in use.
        try {
            newUrl = URLDecoder.decode(newUrl, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        UrlParams params = new UrlParams(newUrl);
        String action = params.get("a");
        if (s.startsWith("mobile-goback://")) {
            activity.messageHandler.sendEmptyMessage(1001);
        } else if (s.startsWith("http://") || s.startsWith("https://")) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("URL", s);
            msg.setData(data);
            msg.what = 1004;
            activity.messageHandler.sendMessage(msg);
        } else if ("viewsharehx".equals(action)) {
            // These fields must be set before 1002 is sent, because HouseStyleMessageHandler reads
            // them only when the message runs.
            activity.pendingTitleText = "hxinfo";
            activity.pendingUrl = params.get("id");
            activity.scheme = new SchemeBean();
            activity.scheme.setGuid(params.get("guid"));
            activity.scheme.setTitle(params.get("title"));
            activity.scheme.setShareImgUrl(params.get("img"));
            activity.scheme.setDesc(params.get("desc"));
            activity.messageHandler.sendEmptyMessage(1002);
        } else if ("viewshareroom".equals(action)) {
            activity.pendingTitleText = "roominfo";
            activity.pendingUrl = params.get("id");
            activity.pendingTitle = params.get("title");
            activity.scheme = new SchemeBean();
            String title = params.get("title");
            String formattedTitle = String.format("UTF-8", title);
            activity.scheme.setGuid(params.get("guid"));
            activity.scheme.setTitle(params.get("title"));
            activity.scheme.setShareImgUrl(params.get("img"));
            activity.scheme.setDesc(params.get("desc"));
            activity.messageHandler.sendEmptyMessage(1002);
        } else if ("room2share".equals(action)) {
            Message msg = new Message();
            Bundle data = new Bundle();
            // Pairs the activity's own guid with the link's guid, sent as MODELGUID, under code
            // 1006.
            data.putString("GUID", activity.guid);
            data.putString("MODELGUID", params.get("guid"));
            msg.setData(data);
            msg.what = 1006;
            activity.behaviorHandler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

}
