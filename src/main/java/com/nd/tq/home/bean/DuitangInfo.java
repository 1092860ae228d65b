/*
 * Holds one album image item shown in a grid: album id, description, image URL, guid, grid
 * position, favourite flag, add time and 3D flag. String fields start as empty strings and numbers
 * start at 0, so the getters return non-null values until a setter is given null.
 */
package com.nd.tq.home.bean;

import android.widget.ImageView;

public class DuitangInfo {

    private String albid = "";//专辑id

    public void setAlbid(String albid) {
        this.albid = albid;
    }

    public String getAlbid() {
        return albid;
    }

    private String msg = "";//专辑描述

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int position;//在gridview所在的位置

    public void setPosition(int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }

    private String isrc = "";//图片url
    private String guid = "";//guid标示

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Defaults to 0; the setter stores any int without checking it.
     */
    private int isFav=0;

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    /**
     * Defaults to 0; this class fixes no time unit for it.
     */
    private long addTime=0;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    private ImageView imgView;


    private int is_3d = 0;//是否有3d效果

    public int getIs_3d() {
        return is_3d;
    }

    public void setIs_3d(int is_3d) {
        this.is_3d = is_3d;
    }
}
