/*
 * Returns a new BaseWebClient for the given context; hxType does not affect the result.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.webkit.WebViewClient;

public class WebViewClientFactory {

    public static WebViewClient createClient(final Context context, int hxType) {
        return new BaseWebClient(context);
    }
}
