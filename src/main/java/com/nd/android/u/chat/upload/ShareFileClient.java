/*
 * Adapts the inherited ApiClient request object, held in the inherited client field, to the
 * share-file server. Each method picks the HTTP method and passes at most one of a form map, a
 * JSON body or a file to that object. The session id is set at construction and can be replaced by
 * setSid after a login.
 */
package com.nd.android.u.chat.upload;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.HttpResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ShareFileClient extends ApiClient {

    public ShareFileClient(String _sid) {
        client.setSessionId(_sid);
    }

    public HttpResult postForm(String url, Map<String, String> formMap) throws ApiException {
        return client.requestWithParams(url, "POST", formMap);
    }

    @Override
    public HttpResult get(String url) throws ApiException {
        // A GET sends no body, file or headers, only the URL with its query string.
        return client.requestWithFiles(url, null, "GET", null, null, null);
    }

    @Override
    public HttpResult putJson(String url, JSONObject json) throws ApiException {
        return client.requestWithFiles(url, json, "PUT", null, null, null);
    }

    @Override
    public HttpResult postJson(String url, JSONObject json) throws ApiException {
        return client.requestWithFiles(url, json, "POST", null, null, null);
    }

    /**
     * Headers are optional; every call shown here passes null.
     */
    public HttpResult postFiles(String url, File file,
            ArrayList headers) throws ApiException {
        return client.requestWithFiles(url, null, "POST", file, headers, null);
    }

    public void setSid(String _sid) {
        client.setSessionId(_sid);
    }
}
