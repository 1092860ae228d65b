/*
 * Holds one coupon: id, name, value, term and a used flag. Each get...Key method joins the given
 * activity id with a fixed suffix for one field, so a coupon's fields can be saved and read back
 * per activity.
 */
package com.nd.tq.home.bean;

/**
 * 优惠券实体类
 */
public class CouponBean {
    private String id;
    private String name;
    private String value;
    private String term;
    private boolean hasUesd;// 是否已使用优惠券

    /**
     * For example, activity "7" gives "7_CouponBean_hasUsed". The coupon's own id is not part of
     * the key.
     */
    public String getHasUsedKey(String activityId) {
        return activityId + "_CouponBean_hasUsed";
    }

    public String getId() {
        return id;
    }

    /**
     * The other key builders follow the same pattern, differing only in the field name in the
     * suffix.
     */
    public String getIdKey(String activityId) {
        return activityId + "_CouponBean_id";
    }

    public String getName() {
        return name;
    }

    public String getNameKey(String activityId) {
        return activityId + "_CouponBean_name";
    }

    public String getTerm() {
        return term;
    }

    public String getTermKey(String activityId) {
        return activityId + "_CouponBean_term";
    }

    public String getValue() {
        return value;
    }

    public String getValueKey(String activityId) {
        return activityId + "_CouponBean_value";
    }

    public boolean hasUesd() {
        return hasUesd;
    }

    public void setHasUesd(boolean hasUesd) {
        this.hasUesd = hasUesd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
