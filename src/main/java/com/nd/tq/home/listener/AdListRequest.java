/*
 * Handles the response to one ad request. It parses the JSON into AdBeans, caches the raw response
 * under the request URL whenever parsing yields a list, and forwards the list to the listener.
 */
package com.nd.tq.home.listener;

import com.nd.tq.home.net.ResponseHandler;
import com.nd.tq.home.util.net.JSONUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

class AdListRequest extends ResponseHandler {

    private final String key;
    private final AdListListener callback;

    AdListRequest(String key, AdListListener callback) {
        this.key = key;
        this.callback = callback;
    }

    /**
     * The response is written to the cache path for key only when parsing returned a list, even a
     * partial one. If the write fails, the error is printed and the list is still returned.
     */
    protected List parseAdList(JSONObject data) {
        List list = AdListLoader.parseAds(data);
        if (list != null) {
            try {
                JSONUtil.jsonObjectToFile(data.toString(), JSONUtil.getCacheHttpPath(key), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected void onFailure(int code, Throwable ex) {
        if (callback != null) {
            callback.onAdsLoaded(null);
        }
    }

    @Override
    protected void onSuccess(Object o) {
    	// The object here is whatever parseResult returned, which is a List or null.
    	notifyListener((List) o);
    }
    
    protected void notifyListener(List data) {
    	if (callback != null) {
            callback.onAdsLoaded(data);
        }
    }

    @Override
    protected Object parseResult(JSONObject data) {
        return parseAdList(data);
    }

}
