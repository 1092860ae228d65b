package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.nd.tq.home.im.codec.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Client for the advertise page. It lets the WebView load links other than go-back itself and re-enables network
 * images when a page finishes.
 */
class AdvertiseWebViewClient extends BaseWebClient {
    final AdvertiseWebActivity webActivity;

    public AdvertiseWebViewClient(AdvertiseWebActivity activity, Context context) {
        super(context);
        webActivity = activity;
    }

    /**
     * Go-back links are passed to handleUrl and links to outside hosts open in the browser;
     * returning false makes the WebView load every other link itself.
     */
    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("mobile-goback://")) {
            return handleUrl(view, url);
        }
        return openOutside(url);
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

    /**
     * Goback closes the activity through finishHandler, http links to outside hosts open in the browser and
     * other http links reload in the same view. Null or empty URLs are consumed, and the method always returns true.
     */
    @Override
	protected boolean handleUrl(WebView view, String url) {
        Log.d("Web", "---" + url);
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
        String act = urlParams.get("a");
        if (url.startsWith("mobile-goback://")) {
            webActivity.finishHandler.sendEmptyMessage(0);
        }
        else if (url.startsWith("http://")) {
            view.loadUrl(url);
        }
        return true;
    }
}
