/*
 * Background fetch of the refund detail for the detail screen's refundableBean. A code-200 reply
 * is posted as DetailLoadResultTask; every other outcome, whether another code or an exception,
 * posts DetailLoadErrorTask.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

// 加载退款单详情线程
class DetailLoadThread extends Thread {
    final OrderSalesReturnDetailActivity activity;

    DetailLoadThread(OrderSalesReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            ApiResult response = RefundApi.getInstance().getRefundDetail(this.activity.refundableBean);
            if (response.getCode() == 200) {
                this.activity.activity.handler.post(new DetailLoadResultTask(this, response));
                // Returning prevents the error task from also being posted after a result.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.activity.handler.post(new DetailLoadErrorTask(this));
    }
}
