/*
 * Every URL the single room page tries to open goes through handleUrl and comes back consumed, so
 * the WebView never follows links itself; each accepted URL instead becomes a message for the
 * activity's messageHandler. Before posting, the method writes the page state that
 * SingleRoomWebNavHandler reads later: hxGuid, room size and category for room links, and extra,
 * title and scheme for share links.
 */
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
 * Routes URLs from the single room page. Goback closes it, an http link to an outside host opens in
 * the browser, every other http link becomes a 1004 room list message, and share actions fill the
 * activity's scheme.
 */
class SingleRoomWebViewClient extends BaseWebClient {
    final SingleRoomWebActivity roomActivity;

    public SingleRoomWebViewClient(SingleRoomWebActivity activity, Context context) {
        super(context);
        roomActivity = activity;
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
	public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Network image loading is turned on once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
    }

    @Override
	protected boolean handleUrl(WebView view, String url) {
        Log.d("Web", "---" + url);
        // An empty URL, or one for which openOutside returns true, is consumed here without
        // parsing.
        if (url == null || url.equals("") || openOutside(url)) {
            return true;
        }
        String decodedUrl = null;
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            decodedUrl = url;
        }
        UrlParams urlParams = new UrlParams(decodedUrl);
        // The action is read from the decoded URL, while the raw URL is tested for its scheme and
        // forwarded; on a decode error the raw URL is parsed instead.
        String act = urlParams.get("a");
        if (url.startsWith("mobile-goback://")) {
            roomActivity.messageHandler.sendEmptyMessage(1001);
        }
        else if (url.startsWith("http://") || url.startsWith("https://")) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            if ("room".equals(act)) {
                roomActivity.hxGuid = urlParams.get("guid");

                try {
                    // Sizes are multiplied by 100, so length=3.5 becomes 350.0. A missing or
                    // non-numeric length stops the block before anything changes; a bad width
                    // keeps the new length but leaves the old width and category.
                    roomActivity.length = Float.parseFloat(urlParams.get("length")) * 100f;
                    roomActivity.width = Float.parseFloat(urlParams.get("width")) * 100f;
                    roomActivity.category = urlParams.get("category");
                } catch (Exception e) {

                }
            }
            // When the action is not room, the hxGuid from an earlier room link, if any, is sent.
            bundle.putString("HXGUID", roomActivity.hxGuid);
            bundle.putString("HXTITLE", urlParams.get("title"));
            msg.setData(bundle);

            // Every http(s) link gives 1004, whatever its action.
            msg.what = 1004;
            roomActivity.messageHandler.sendMessage(msg);
        } else
            if ("viewsharehx".equals(act)) {
            roomActivity.extra = "hxinfo";
            // The link's id goes into title, which SingleRoomWebNavHandler shares as the id value.
            roomActivity.title = urlParams.get("id");
            roomActivity.scheme = new SchemeBean();
            roomActivity.scheme.setGuid(urlParams.get("guid"));
            roomActivity.scheme.setTitle(urlParams.get("title"));
            roomActivity.scheme.setShareImgUrl(urlParams.get("img"));
            roomActivity.scheme.setDesc(urlParams.get("desc"));
            roomActivity.messageHandler.sendEmptyMessage(1002);
        }
            else if ("viewshareroom".equals(act)) {
            // Same as viewsharehx, except that extra is set to roominfo.
            roomActivity.extra = "roominfo";
            roomActivity.title = urlParams.get("id");
            roomActivity.scheme = new SchemeBean();
            String.format("UTF-8", urlParams.get("title"));
            roomActivity.scheme.setGuid(urlParams.get("guid"));
            roomActivity.scheme.setTitle(urlParams.get("title"));
            roomActivity.scheme.setShareImgUrl(urlParams.get("img"));
            roomActivity.scheme.setDesc(urlParams.get("desc"));
            roomActivity.messageHandler.sendEmptyMessage(1002);
        }
            else if ("room2share".equals(act)) {
            Message msg = new Message();
            Bundle bundle = new Bundle();

            bundle.putString("GUID", roomActivity.hxGuid);
            bundle.putString("MODELGUID", urlParams.get("guid"));
            msg.setData(bundle);
        }
        return true;
    }
}
