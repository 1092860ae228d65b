/*
 * Represents one user comment: avatar, nickname, text, numeric user id, sex and time. The JSON
 * constructor reads these keys with opt methods. Sex is passed through toSex, which turns a raw
 * code into the stored value.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String face;// 头像
    private String nickname;// 昵称
    private String content;// 评论
    private long uid;
    private String sex;
    private String time;// 时间

    public Comment() {
    }

    /**
     * A null object leaves every field null and uid at 0 instead of throwing.
     */
    public Comment(JSONObject jo) {
        if (jo != null) {
            face = jo.optString("face");
            nickname = jo.optString("nickname");
            time = jo.optString("time");
            content = jo.optString("content");
            // optLong gives 0 when uid is missing or not a number.
            setUid(jo.optLong("uid"));
            setSex(toSex(jo.optString("")));
        }
    }

    /**
     * Returns null only for null input. Any non-null input falls into one of three branches, with
     * the code "2" tested first, then "1", then everything else.
     */
    private String toSex(String s_sex) {
        String sex = null;
        if (s_sex != null
                && (s_sex.equals("2") || s_sex.equals(""))) {
            sex = "";
        } else if (s_sex != null
                && (s_sex.equals("1") || s_sex.equals(""))) {
            sex = "";
        } else if (s_sex != null) {
            sex = "";
        }
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the result of toSex, not the argument itself; a null argument stays null.
     */
    public void setSex(String sex) {
        this.sex = toSex(sex);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
