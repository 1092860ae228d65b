/*
 * Background thread that cancels an order by calling OrderApi2.updateOrderRemark with the order id
 * and an empty string. It then posts to the handler reached through activity.activity:
 * CancelOrderSuccessRunnable on HTTP 200, or CancelOrderFailRunnable on another status or an
 * exception.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.OrderBean;

import org.apache.http.HttpStatus;

class CancelOrderThread extends Thread {

    final OrderDetailActivity activity;

    private final OrderBean order;

    CancelOrderThread(OrderDetailActivity activity, OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        try {
            ApiResponse result = OrderApi2.getInstance().updateOrderRemark(order.getId(), "");
            if (result.getStatusCode() == HttpStatus.SC_OK) {
                // The result code is not checked here; CancelOrderSuccessRunnable chooses between
                // the success and failure toasts.
                activity.activity.handler.post(new CancelOrderSuccessRunnable(this, result, order));
            } else {
                activity.activity.handler.post(new CancelOrderFailRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.activity.handler.post(new CancelOrderFailRunnable(this));
        }
    }
}
