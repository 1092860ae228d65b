/*
 * Brief user profile that parseJson fills from a JSON object; its fields are public and read
 * directly.
 */
package com.nd.tq.home.im.business;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户简单信息
 */
public class UserBrief implements Serializable {
    public long uid; // 用户ID
    public String name; // 用户名
    public String remark;
    public String avatar; // 头像
    public String status; // 当前状态
    public int isFriend = 0; // 是否好友


    /**
     * 解析用户的JSON信息
     *
     * @param jsonUser JSON格式的用户信息
     */
    public void parseJson(JSONObject jsonUser) {
        String uidStr = jsonUser.optString("uid");
        try {
            // A missing or non-numeric uid makes the parse fail silently, so uid keeps its
            // previous value, which is 0 on a new object.
            uid = Long.parseLong(uidStr);
        } catch (Exception e) {
        }
        // parseJson never sets remark.
        name = jsonUser.optString("name");
        avatar = jsonUser.optString("avatar");
        status = jsonUser.optString("status");
        isFriend = jsonUser.optInt("is_friend");
    }

}
