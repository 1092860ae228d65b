/*
 * Holds a URL as a base part and an ordered map of query parameters whose keys are stored
 * lowercase. parse splits at the first "?" and fills the map. put, get, containsKey and remove all
 * lowercase the key, so lookups ignore case. toFullUrl joins the base, "?" and the "k=v&k=v" text
 * from buildQuery. Values are stored and emitted as given, with no percent-encoding or decoding.
 */
package com.nd.tq.home.im.codec;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class UrlParams
{
    /**
     * LinkedHashMap keeps insertion order for buildQuery. Putting an existing key replaces its
     * value but keeps its first position.
     */
    protected Map params = new LinkedHashMap();
    private StringBuilder baseUrl = new StringBuilder("");

    public UrlParams()
    {
    }

    public UrlParams(String url)
    {
        parse(url);
    }

    public int getInt(String key, int defaultValue)
    {
        String value = get(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultValue = Integer.valueOf(value).intValue();
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public UrlParams put(String key, String value)
    {
        if ((key != null) && (value != null)) {
            this.params.put(key.toLowerCase(), value);
        }

        return this;
    }

    /**
     * Returns the live builder, so appending to it changes what toFullUrl produces later.
     */
    public StringBuilder getBaseUrl()
    {
        return this.baseUrl;
    }

    public void parse(String url)
    {
        // An empty url resets only the base. Parameters already stored are kept.
        if (TextUtils.isEmpty(url)){
            this.baseUrl = new StringBuilder("");
        }
        else
        {
            this.params.clear();
            int start = url.indexOf("?");

            if (start == -1)
                this.baseUrl = new StringBuilder(url);
            else
            {
                this.baseUrl = new StringBuilder(url.substring(0, start));

                String fields = url.substring(start + 1);
                StringTokenizer stringTokenizer = new StringTokenizer(fields, "&", false);

                while (stringTokenizer.hasMoreElements())
                {
                    String field = stringTokenizer.nextToken();
                    String[] fieldValues = field.split("=");
                    // Only tokens that split into exactly two parts survive. "a=1" is kept, while
                    // "flag", "a=" (split drops the trailing empty part) and "a=b=c" are skipped.
                    if ((fieldValues == null) || (fieldValues.length != 2))
                        continue;

                    put(fieldValues[0], fieldValues[1]);
                }
            }
        }
    }

    public String toFullUrl()
    {
        // The "?" is always added, so base "p" with no parameters gives "p?".
        return new StringBuilder(this.baseUrl).append("?").append(buildQuery()).toString();
    }

    public String get(String key)
    {
        return (String)this.params.get(key.toLowerCase());
    }

    public String buildQuery()
    {
        StringBuilder queryBuilder = new StringBuilder();
        String key;

        for (Iterator iterator = this.params.keySet().iterator(); iterator.hasNext();)
        {
            key = (String)iterator.next();
            queryBuilder.append(key).append("=").append((String)this.params.get(key)).append("&");
        }

        // Drops the trailing "&", so a=1 and b=2 give "a=1&b=2". With no parameters the result is
        // empty.
        if (queryBuilder.length() > 0) {
            return queryBuilder.substring(0, queryBuilder.length() - 1);
        }
        return queryBuilder.toString();
    }

    public boolean containsKey(String key)
    {
        return this.params.containsKey(key.toLowerCase());
    }

    public void remove(String key)
    {
        this.params.remove(key.toLowerCase());
    }

    public void removeIfPresent(String key)
    {
        if ((!TextUtils.isEmpty(key)) && (this.params.containsKey(key.toLowerCase()))) {
            this.params.remove(key.toLowerCase());
        }
    }

    @Override
    public String toString()
    {
        return toFullUrl();
    }
}
