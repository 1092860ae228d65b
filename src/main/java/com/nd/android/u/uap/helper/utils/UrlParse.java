package com.nd.android.u.uap.helper.utils;

import com.nd.tq.home.im.codec.UrlParams;

/**
 * The URL parser under the name the web and JSON helpers use: UrlParams with their method names.
 */
public class UrlParse extends UrlParams
{
    public UrlParse()
    {
        super();
    }

    public UrlParse(String url)
    {
        super(url);
    }

    public void iniUrl(String url)
    {
        parse(url);
    }

    public String getValue(String key)
    {
        return get(key);
    }

    public void removeValue(String key)
    {
        remove(key);
    }

    public void optRemoveValue(String key)
    {
        removeIfPresent(key);
    }

    public String getUrlParam()
    {
        return buildQuery();
    }

    public String toStringWithoutParam()
    {
        return toFullUrl();
    }
}
