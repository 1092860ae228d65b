/*
 * Provides refund workflow entry points through one shared instance: apply, cancel, reason lookup,
 * lists, express list and express submission, and detail. Each method passes its arguments
 * unchanged to the OrderApi2 singleton and returns a new ApiResult holding that call's return. No
 * method sets a code or status, and none checks its arguments.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.RefundableBean;

/**
 * Wraps OrderApi2 calls in ApiResult data.
 */
public class RefundApi {

    /**
     * Package-private; RefundApiHolder creates the only instance.
     */
    RefundApi() {
    }

    public static RefundApi getInstance() {
        return RefundApiHolder.instance;
    }

    public ApiResult applyRefund(RefundableBean refundable) {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().applyRefund(refundable));
        return result;
    }

    public ApiResult getReturnReasons(final int action) {
        ApiResult result = new ApiResult();
        // action is passed through as it is; no range is enforced here.
        result.setData(OrderApi2.getInstance().getReturnReasons(action));
        return result;
    }

    public ApiResult getRefundableList(final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        // Paging values are not checked here; zero or negative values reach OrderApi2 unchanged.
        result.setData(OrderApi2.getInstance().getRefundableList(page, pageSize));
        return result;
    }

    /**
     * page and pageSize are ints and the coordinates are doubles. All four pass through in this
     * order.
     */
    public ApiResult getNearbyRefundables(int page, int pageSize, double longitude, double latitude) {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().getNearbyRefundables(page, pageSize, longitude, latitude));
        return result;
    }

    public ApiResult getExpressList() {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().getExpressList());
        return result;
    }

    /**
     * The whole RefundableBean is passed, as in apply, express submission and detail; a null bean
     * is not rejected here.
     */
    public ApiResult cancelRefund(RefundableBean refundable) {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().cancelRefund(refundable));
        return result;
    }

    public ApiResult submitExpress(RefundableBean refundable) {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().submitExpress(refundable));
        return result;
    }

    public ApiResult getRefundDetail(RefundableBean refundable) {
        ApiResult result = new ApiResult();
        result.setData(OrderApi2.getInstance().getRefundDetail(refundable));
        return result;
    }
}
