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
 * Routes every URL the scheme page tries to open through handleUrl and turns it into a message for
 * the activity's handler instead of loading it in place. Goback and http(s) links become
 * navigation codes. Share actions in other URLs first fill the activity's type, id and scheme
 * fields and then post 1002, so the fields are already written when the handler reads them on a
 * later turn.
 */
class SchemeWebViewClient extends BaseWebClient {
    final SchemeWebActivity webActivity;

    public SchemeWebViewClient(final SchemeWebActivity activity, Context context) {
        super(context);
        webActivity = activity;
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // handleUrl returns true for every URL, so the WebView itself never follows a link.
        return handleUrl(view, url);
    }

    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
	public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Network images are unblocked once the page has loaded, and the activity's loading
        // indicator is dismissed.
        view.getSettings().setBlockNetworkImage(false);
        webActivity.dismissLoading();
    }

    @Override
	protected boolean handleUrl(WebView view, String url) {
        Log.d("Web", "---" + url);
        if (url == null || url.equals("")) {
            return true;
        }
        String decodedUrl = null;
        // Parameters are read from the decoded URL. If decoding fails, the raw URL
        // is parsed instead.
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            decodedUrl = url;
        }
        UrlParams urlParams = new UrlParams(decodedUrl);
        // The action comes from the decoded URL, but the raw URL is what gets tested for its
        // scheme and forwarded in the bundle.
        String act = urlParams.get("a");
        if (url.startsWith("mobile-goback://")) {
            webActivity.handler.sendEmptyMessage(1001);
        }
        else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Codes for http(s) links: danjian gives 1005, hxinfo gives 1006, and any other
            // action, or none, gives 1004. For example, a link with a=hxinfo&guid=g7 yields 1006
            // and sets hxGuid to g7.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            msg.setData(bundle);
            if ("danjian".equals(act)) {
                msg.what = 1005;
            }
            else if ("hxinfo".equals(act)) {
                msg.what = 1006;
                // hxGuid is kept on the activity so that later 1004 navigations and room2share
                // messages carry it.
                webActivity.hxGuid = urlParams.get("guid");
                bundle.putString("HXGUID", webActivity.hxGuid);
            }
            else {
                msg.what = 1004;
            }
            webActivity.handler.sendMessage(msg);
        } else
            if ("viewsharehx".equals(act)) {
            webActivity.type = "hxinfo";
            webActivity.id = urlParams.get("id");
            webActivity.scheme = new SchemeBean();
            webActivity.scheme.setGuid(urlParams.get("guid"));
            webActivity.scheme.setTitle(urlParams.get("title"));
            webActivity.scheme.setShareImgUrl(urlParams.get("img"));
            webActivity.scheme.setDesc(urlParams.get("desc"));
            webActivity.handler.sendEmptyMessage(1002);
        }
            else if ("viewshareroom".equals(act)) {
            webActivity.type = "roominfo";
            webActivity.id = urlParams.get("id");

            webActivity.scheme = new SchemeBean();
            webActivity.scheme.setGuid(urlParams.get("guid"));

            webActivity.scheme.setTitle(urlParams.get("title"));
            webActivity.scheme.setShareImgUrl(urlParams.get("img"));
            webActivity.scheme.setDesc(urlParams.get("desc"));
            webActivity.handler.sendEmptyMessage(1002);
        }
            else if ("room2share".equals(act)) {
            // room2share posts 1004 to roomHandler rather than handler, with the stored hxGuid as
            // GUID and the link's guid as MODELGUID.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            webActivity.id = urlParams.get("id");
            bundle.putString("GUID", webActivity.hxGuid);
            bundle.putString("MODELGUID", urlParams.get("guid"));
            msg.setData(bundle);
            msg.what = 1004;
            webActivity.roomHandler.sendMessage(msg);
        }
        return true;
    }
}
