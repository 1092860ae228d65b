/*
 * UI-thread handler for a cancel request that got HTTP 200. It hides the progress dialog and then
 * checks the result code. On 0 it toasts success, sets the detail screen's result to OK and calls
 * OrderDetailActivity.refreshOrderState with the order id; on any other code it toasts failure.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.OrderBean;

class CancelOrderSuccessRunnable implements Runnable {

    final CancelOrderThread parent;

    private final ApiResponse result;

    private final OrderBean order;

    CancelOrderSuccessRunnable(CancelOrderThread parent, ApiResponse result, OrderBean order) {
        this.parent = parent;
        this.result = result;
        this.order = order;
    }

    @Override
    public void run() {
        parent.activity.activity.dismissProgressDialog();
        if (result.getResultCode() == 0) {
            Toast.makeText(parent.activity.activity, "取消订单成功", Toast.LENGTH_SHORT).show();
            // The dialog is reopened right after being dismissed, so it covers the
            // refreshOrderState call that follows.
            parent.activity.activity.showProgressDialog();
            parent.activity.setResult(Activity.RESULT_OK);
            OrderDetailActivity.refreshOrderState(parent.activity, order.getId());
        } else {
            Toast.makeText(parent.activity.activity, "取消订单失败", Toast.LENGTH_SHORT).show();
        }
    }
}
