/*
 * Records one click event: its code, a field id, the related content id, the user id, the click
 * time and a validity value. Every field is a string except the int fieldId, and the class does no
 * parsing or checking of its own.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class BehaviorBean implements Serializable {

    private static final long serialVersionUID = -6463401014373099849L;

    // 对应的点击code编码
    private String code;

    /**
     * Stays 0 until setFieldId is called.
     */
    private int fieldId;
    // 对应的业务id
    private String contentId;
    private String uid;
    // 点击时间
    private String clickTime;
    /**
     * Kept as the raw string it was given; this class does not interpret it.
     */
    private String valid;

    public String getClickTime() {
        return clickTime;
    }

    public String getCode() {
        return code;
    }

    public String getContentId() {
        return contentId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getUid() {
        return uid;
    }

    public String getValid() {
        return valid;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

}
