/*
 * Builds activity results only from values stored in preferences, with no network call.
 * getInstance hands out one shared repository, and getActivity reads the receive flag and the
 * coupon fields from the "jiaju_activity" store into a new ActivityBean. It wraps that bean in an
 * ApiResponse that always reports success.
 */
package com.nd.tq.home.api;

import com.nd.tq.home.bean.ActivityBean;
import com.nd.tq.home.util.file.PrefsStore;

import org.apache.http.HttpStatus;

public class ActivityRepository {
    /**
     * One store shared by every getActivity call; every key read from it comes from the bean or
     * its coupon bean.
     */
    private PrefsStore preferences = new PrefsStore("jiaju_activity");

    ActivityRepository() {
    }

    public static ActivityRepository getInstance() {
        return ActivityRepositoryHolder.instance;
    }

    /**
     * Every result from this class carries HTTP 200, result code 0 and an empty message, because
     * nothing here asks a server.
     */
    private ApiResponse createSuccessResult() {
        ApiResponse result = new ApiResponse();
        result.setStatusCode(HttpStatus.SC_OK);
        result.setResultCode(0);
        result.setMessage("");
        return result;
    }

    public ApiResponse getActivity(String id) {
        ApiResponse result = createSuccessResult();
        ActivityBean bean = new ActivityBean();
        bean.setId(id);

        // A flag that was never stored reads as false, which sends the bean down the no-coupon
        // branch.
        boolean hasReceive = preferences.getFlag(bean.getHasReceiveKey(), false);
        bean.setHasReceive(hasReceive);

        // Coupon keys are derived from the activity id, so each activity keeps its own coupon
        // entries; text values that were never stored come back as empty strings.
        if (hasReceive) {
            String couponName = preferences.getText(
                    bean.getCouponBean().getNameKey(bean.getId()), "");
            String couponId = preferences.getText(
                    bean.getCouponBean().getIdKey(bean.getId()), "");
            String couponValue = preferences.getText(
                    bean.getCouponBean().getValueKey(bean.getId()), "");
            String couponTerm = preferences.getText(
                    bean.getCouponBean().getTermKey(bean.getId()), "");
            boolean hasHusedKey = preferences.getFlag(
                    bean.getCouponBean().getHasUsedKey(bean.getId()),
                    false);
            bean.getCouponBean().setHasUesd(hasHusedKey);
            bean.getCouponBean().setId(couponId);
            bean.getCouponBean().setName(couponName);
            bean.getCouponBean().setTerm(couponTerm);
            bean.getCouponBean().setValue(couponValue);
        } else {
            // With no coupon received, callers get a null coupon bean instead of one with empty
            // fields.
            bean.setCouponBean(null);
        }

        result.setData(bean);
        return result;
    }
}
