/*
 * Holds one advertisement: description, logo URL, target URL, an optional decoded image and an
 * entrance number. Two ads count as equal when they share a non-null target URL.
 */
package com.nd.tq.home.bean;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBean {
    public String desc = null;
    public String logoUrl = null;
    public String targetUrl = null;
    public Bitmap image = null;
    public int entrance = 0;

    /**
     * Shallow copy: the new ad shares the same Bitmap reference.
     */
    public AdBean copy(){
        AdBean ad = new AdBean();
        ad.desc = desc;
        ad.logoUrl = logoUrl;
        ad.targetUrl = targetUrl;
        ad.image = image;
        ad.entrance = entrance;

        return ad;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof AdBean){
            AdBean ad = (AdBean)o;
            if(ad.targetUrl != null
                    && ad.targetUrl.equals(targetUrl))
                return true;
        }

        return false;
    }

    /**
     * getString throws JSONException when a key is missing, and any field assigned before that key
     * keeps its new value.
     */
    public void initDataFromJson(JSONObject jsonObj) throws JSONException {

        logoUrl = jsonObj.getString("LogoUrl");
        desc = jsonObj.getString("Desc");
        targetUrl = jsonObj.getString("TargetUrl");

    }

}
