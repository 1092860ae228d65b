/*
 * Background cancel request for a single list row's RefundableBean. Unlike CancelOrderThread, it
 * takes the bean as an argument, because the list has no single current bean. Code 200 posts
 * ListCancelOrderResultTask; any other code or exception posts ListCancelOrderErrorTask.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;
import com.nd.tq.home.bean.RefundableBean;

class ListCancelOrderThread extends Thread {
    final OrderSalesReturnListActivity activity;
    private final RefundableBean refundableBean;
    private final String operationName;

    ListCancelOrderThread(OrderSalesReturnListActivity activity, RefundableBean bean, String operationName) {
        this.activity = activity;
        this.refundableBean = bean;
        this.operationName = operationName;
    }

    @Override
    public void run() {
        try {
            ApiResult response = RefundApi.getInstance().cancelRefund(this.refundableBean);
            if (response.getCode() == 200) {
                this.activity.activity.handler.post(new ListCancelOrderResultTask(this, response, this.operationName));
                // Returning here keeps the error task from also being posted.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.activity.handler.post(new ListCancelOrderErrorTask(this));
    }
}
