/*
 * Holds the logged-in account's session values, parsed from server JSON by a set of private
 * analyFrom methods and exposed through getters and setters. Each parser uses optString and
 * optInt, so an absent key gives an empty string or 0 instead of an exception. analyFromGetBind
 * fills a different group: phone, email and the visitor flag. No parser assigns username or
 * password; in this class they are set only through their setters. The class is Serializable, so
 * an instance can be stored or passed on as a whole.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class AccountBean implements Serializable {
    public static final String SID = "";
    public static final String IM_SID = "";
    public static final String ID = "";

    /**
     * Key names of the fields in the server's account responses.
     */
    public static final String UID = "uid";
    public static final String NICKNAME = "nickname";
    public static final String TOKEN = "token";
    public static final String IS_REG = "is_reg";
    public static final String ADD_TIME = "add_time";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    /**
     * Kept fixed so stored instances still deserialize after compatible changes to the fields.
     */
    private static final long serialVersionUID = -4595282709485147647L;

    private String uid;
    private String imSid;
    private String sid;
    private String nickname;
    private String token;
    /**
     * True for a guest account. The bind, login and register parsers derive it from is_reg being
     * 0, while analyFromGetBind treats a "visitor" value of 1 as true.
     */
    private boolean visitor;
    private String username;
    private String password;
    private String phone;
    private String email;
    private String getpoints;//开通获赠积分数

    /**
     * Parses a bind response. optInt returns 0 when is_reg is missing or not a number, so such a
     * response marks the account as a visitor. For example, is_reg 1 gives visitor false, and a
     * response without is_reg gives true.
     */
    private void analyFromBind(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        visitor = obj.optInt(IS_REG) == 0;
    }

    /**
     * Same fields as analyFromBind, plus the get_points bonus, kept as a string.
     */
    private void analyFromBindEmail(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        getpoints = obj.optString("get_points");
        visitor = obj.optInt(IS_REG) == 0;
    }

    /**
     * Reads exactly the same fields as analyFromBindEmail.
     */
    private void analyFromBindPhone(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        getpoints = obj.optString("get_points");
        visitor = obj.optInt(IS_REG) == 0;
    }

    /**
     * Reads only phone, email and the visitor flag, so sid, uid and token keep their earlier
     * values. Here visitor is true only when "visitor" equals 1, which is the opposite sense of
     * the is_reg rule.
     */
    private void analyFromGetBind(JSONObject obj) {
        visitor = obj.optInt("visitor") == 1;
        phone = obj.optString("phone");
        email = obj.optString("email");
    }

    /**
     * Login, register and visitor-login responses are read with the same field set as a bind
     * response.
     */
    private void analyFromLogin(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        visitor = obj.optInt(IS_REG) == 0;
    }

    private void analyFromReg(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        visitor = obj.optInt(IS_REG) == 0;
    }

    private void analyFromVisitorLogin(JSONObject obj) {
        sid = obj.optString(SID);
        imSid = obj.optString(IM_SID);
        uid = obj.optString(UID);
        nickname = obj.optString(NICKNAME);
        token = obj.optString(TOKEN);
        visitor = obj.optInt(IS_REG) == 0;
    }

    public String getEmail() {
        return email;
    }

    public String getGetpoints() {
        return getpoints;
    }

    public String getImSid() {
        return imSid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGetpoints(String getpoints) {
        this.getpoints = getpoints;
    }

    public void setImSid(String imSid) {
        this.imSid = imSid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}
