package com.nd.android.u.chat.upload;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Thin wrapper that sends form, JSON and file requests through the inherited client, which carries
 * the session id.
 */
public class ShareFileClient extends ApiClient {

    public ShareFileClient(String _sid) {
        client.setSessionId(_sid);
    }

    public ApiResponse postForm(String url, Map<String, String> formMap) {
        return client.requestForm(url, "POST", formMap);
    }

    @Override
    public ApiResponse get(String url) {
        return client.request(url, null, "GET", null, null, null);
    }

    @Override
    public ApiResponse putJson(String url, JSONObject json) {
        return client.request(url, json, "PUT", null, null, null);
    }

    @Override
    public ApiResponse postJson(String url, JSONObject json) {
        return client.request(url, json, "POST", null, null, null);
    }

    public ApiResponse postFiles(String url, File file,
            ArrayList headers) {
        return client.request(url, null, "POST", file, headers, null);
    }

    /**
     * Called after each successful login so that later requests carry the new sid.
     */
    public void setSid(String _sid) {
        client.setSessionId(_sid);
    }
}
