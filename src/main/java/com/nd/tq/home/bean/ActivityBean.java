/*
 * Holds one activity together with its coupon and a flag for whether the user has already taken
 * the coupon. getHasReceiveKey builds a storage key per activity from the id, so each activity's
 * flag is kept apart.
 */
package com.nd.tq.home.bean;

/**
 * 活动实体类
 */
public class ActivityBean {
    private String id;
    private String title;
    private String rule;
    private int imageId;
    /**
     * Created up front, so getCouponBean returns a usable object until setCouponBean replaces it.
     */
    private CouponBean couponBean = new CouponBean();
    private boolean hasReceive;// 是否已抢过优惠券

    public CouponBean getCouponBean() {
        return couponBean;
    }

    /**
     * The key is the id plus a fixed suffix. For example, id "12" gives "12_hasReceive", and a
     * null id gives "null_hasReceive".
     */
    public String getHasReceiveKey() {
        return id + "_hasReceive";
    }

    public String getId() {
        return id;
    }

    public int getImageId() {
        return imageId;
    }

    public String getRule() {
        return rule;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasReceive() {
        return hasReceive;
    }

    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
