/*
 * Failure path of order cancellation: closes the progress dialog through the thread's activity
 * chain and toasts that cancelling the order failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class CancelOrderFailRunnable implements Runnable {

    final CancelOrderThread parent;

    CancelOrderFailRunnable(CancelOrderThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.activity.dismissProgressDialog();
        Toast.makeText(parent.activity.activity, "取消订单失败", Toast.LENGTH_SHORT).show();
    }
}
