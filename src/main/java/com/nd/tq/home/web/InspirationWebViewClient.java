/*
 * Routes links tapped in the inspiration WebView through handleUrl. That method signals the
 * activity's resultHandler, with 1001 to go back and 1002 after a share view, loads http and https
 * pages in place, or sets the static autoPlay flag. The share branch also stores the img parameter
 * as comment text. Once a page finishes, the comment bar appears and network images are allowed.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.nd.tq.home.im.codec.UrlParams;

class InspirationWebViewClient
    extends BaseWebClient
{

    public InspirationWebViewClient(InspirationWebViewActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected boolean handleUrl(WebView webview, String url)
    {
        Log.d("Web", "---" + url);
        // Null or empty URLs do nothing and links to outside hosts open in the browser. Every URL is
        // still reported as handled by returning true.
        if (url != null && !url.equals("") && !openOutside(url))
        {
            // The a parameter is read for every URL but only decides anything once the go-back and
            // http checks have failed, so an https link with a=viewshare is simply loaded.
            UrlParams urlparams = new UrlParams(url);
            String action = urlparams.get("a");
            if (url.startsWith("mobile-goback://"))
            {
                activity.resultHandler.sendEmptyMessage(1001);
            } else
            if (url.startsWith("http://") || url.startsWith("https://"))
            {
                // http and https URLs of the app's hosts are loaded into this same WebView by hand,
                // because the method returns true.
                webview.loadUrl(url);
            } else
            if ("viewshare".equals(action))
            {
                activity.commentText = urlparams.get("img");
                // A bean without a description starts a background reload and sets needsRefresh
                // for the activity to act on. activity.bean must be non-null here.
                if (activity.bean.getDescription() == null)
                {
                    activity.loadDataInBackground();
                    activity.needsRefresh = true;
                }
                activity.resultHandler.sendEmptyMessage(1002);
            } else
            if ("favlg".equals(action))
            {
                InspirationWebViewActivity.autoPlay = true;
            } else
            if ("digglg".equals(action))
            {
                InspirationWebViewActivity.autoPlay = true;
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        // 0 is View.VISIBLE, and setBlockNetworkImage(false) lets the page fetch network images
        // from this point on.
        activity.commentBar.setVisibility(0);
        webview.getSettings().setBlockNetworkImage(false);
        InspirationWebViewActivity.autoPlay = true;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        return handleUrl(webview, url);
    }

    final InspirationWebViewActivity activity;
}
