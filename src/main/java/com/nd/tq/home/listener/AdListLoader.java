/*
 * Turns the ad service's JSON into lists of AdBean and starts ad requests. loadAds gives the URL
 * and an AdListRequest to NetRequest. That handler later calls parseAds on the response and passes
 * the list to the listener.
 */
package com.nd.tq.home.listener;

import com.nd.tq.home.bean.AdBean;
import com.nd.tq.home.net.NetRequest;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListLoader {
    private static String TAG = "Advertisement";

    /**
     * Expects Result[0].Value to be an array of objects with LogoUrl, Desc and TargetUrl. Returns
     * null for null input or a bad outer structure. If item 3 of 5 lacks a key, the first two ads
     * are returned and the rest are dropped.
     */
    public static List parseAds(JSONObject data) {
        if (data == null) {
            return null;
        } else {
            // stays null if the outer structure fails; keeps the parsed part if an item fails
            List list = null;
            try {
                JSONObject obj = data.getJSONArray("Result").getJSONObject(0);
                JSONArray array = obj.getJSONArray("Value");
                list = new ArrayList();
                int i = 0;
                while (i < array.length()) {
                    obj = array.getJSONObject(i);
                    AdBean bean = new AdBean();
                    bean.logoUrl = obj.getString("LogoUrl");
                    bean.desc = obj.getString("Desc");
                    bean.targetUrl = obj.getString("TargetUrl");

                    list.add(bean);
                    i++;
                }
                return list;
            } catch (Exception e) {
                Logger.warn(TAG, "" + e.getMessage());
            }
            return list;
        }
    }

    public static void loadAds(String url, AdListListener listener) {
        // The URL also serves as the cache key under which AdListRequest saves the raw response.
        AdListRequest request = new AdListRequest(url, listener);
        NetRequest.request(url, request);
    }
}
