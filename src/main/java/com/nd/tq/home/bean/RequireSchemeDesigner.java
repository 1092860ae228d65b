/*
 * Designer filled from a requirement-scheme row, taking uid and tel from the rd_designer and
 * rd_designer_tel keys.
 */
package com.nd.tq.home.bean;

import org.json.JSONObject;

/**
 * 需求项目设计师信息
 */
public class RequireSchemeDesigner extends Designer {
    private static final long serialVersionUID = 2525923603476662232L;

    private void analyFromRSList(JSONObject jo)
    {
        uid = jo.optString("rd_designer");
        tel =jo.optString("rd_designer_tel");
    }
}
