package com.nd.tq.home.net2;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the downloads that read a URL straight to a file.
 */
public class NetConnector {

    /**
     * Returns null when the URL is malformed or the connection cannot be opened; callers set the
     * timeouts and read it inside their own try.
     */
    public static HttpURLConnection openConnection(Context context, String url) {
        try {
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
