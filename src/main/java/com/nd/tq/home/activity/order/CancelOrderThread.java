/*
 * Background thread that cancels the refund for the detail screen's refundableBean and posts the
 * outcome through the activity's handler. A code-200 reply posts CancelOrderResultTask; any other
 * code, or any exception, falls through to CancelOrderErrorTask.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class CancelOrderThread extends Thread {
    final OrderSalesReturnDetailActivity activity;
    private final String operationName;

    CancelOrderThread(OrderSalesReturnDetailActivity activity, String operationName) {
        this.activity = activity;
        this.operationName = operationName;
    }

    @Override
    public void run() {
        try {
            // Sends cancelRefund for the screen's refundableBean off the UI thread.
            ApiResult response = RefundApi.getInstance().cancelRefund(this.activity.refundableBean);
            // Code 200 only means a reply arrived; whether the cancel worked is judged later from
            // its status.
            if (response.getCode() == 200) {
                this.activity.activity.handler.post(new CancelOrderResultTask(this, response, this.operationName));
                // Returning here keeps the error task below from also being posted.
                return;
            }
        } catch (Exception e) {
            // The exception is only logged; control then reaches the error post.
            e.printStackTrace();
        }
        this.activity.activity.handler.post(new CancelOrderErrorTask(this));
    }
}
