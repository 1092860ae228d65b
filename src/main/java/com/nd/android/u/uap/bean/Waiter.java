/*
 * Holds one waiter contact in public fields, filled either by the constructor from keys prefixed
 * "waiter_" or by fromVersion1 from a layout with unprefixed keys. The constructor sets only keys
 * that are present and not null. The two paths read the friend flag from different keys.
 */
package com.nd.android.u.uap.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Waiter implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    //不为0时为已添加状态
    public int friendState=0;
    public long id;
    public String phone;
    public String sex;
    public String name;
    public String duty;
    public String store;
    public String area;
    public String avatarUrl;
    public String status;
    
    public Waiter(){}
    
    public Waiter(JSONObject jsonObject)
    {
        // A null input leaves every field at the defaults of the no-argument constructor.
        if (jsonObject == null)
        {
            return;
        }
        try
        {
            if (!jsonObject.isNull("waiter_userid"))
            {
                id = jsonObject.getLong("waiter_userid");
            }
            if (!jsonObject.isNull("friend"))
            {
                // The flag is read from "friend" here, but fromVersion1 reads it from "is_friend".
                friendState = jsonObject.getInt("friend");
            }
            if (!jsonObject.isNull("waiter_sex"))
            {
                sex = jsonObject.getString("waiter_sex");
            }
            if (!jsonObject.isNull("waiter_phone"))
            {
                phone = jsonObject.getString("waiter_phone");
            }
            if (!jsonObject.isNull("waiter_name"))
            {
                name = jsonObject.getString("waiter_name");
            }
            if (!jsonObject.isNull("waiter_duty"))
            {
                duty = jsonObject.getString("waiter_duty");
            }
            if (!jsonObject.isNull("waiter_area"))
            {
                area = jsonObject.getString("waiter_area");
            }
            if (!jsonObject.isNull("waiter_store"))
            {
                store = jsonObject.getString("waiter_store");
            }
            // Skips a missing key or a JSON null value, as it does for the other keys.
            if (!jsonObject.isNull("waiter_avatar"))
            {
                avatarUrl = jsonObject.getString("waiter_avatar");
            }
        }
        catch (JSONException e)
        {
            // The exception is only printed, so fields read before the failing key stay set and
            // the rest keep their defaults.
            e.printStackTrace();
        }
    }
    
    public void fromVersion1(JSONObject js)
    {
        // optString returns "" for a missing key, so parseLong then throws, and the empty catch
        // leaves id unchanged.
        String stringid = js.optString("uid");
        try
        {
            id = Long.parseLong(stringid);
        }
        catch (Exception e)
        {
        }
        // Unlike the constructor, these opt calls assign even when a key is missing, writing ""
        // for strings and 0 for friendState.
        name = js.optString("name");
        avatarUrl = js.optString("avatar");
        status = js.optString("status");
        friendState = js.optInt("is_friend");
    }
}
