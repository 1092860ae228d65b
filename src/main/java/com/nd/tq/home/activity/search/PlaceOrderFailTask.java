/*
 * Posted when order confirmation returns status 200 with a non-zero result code: closes the
 * progress dialog and shows a short order-failed toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class PlaceOrderFailTask implements Runnable {
    final PlaceOrderThread2 task;
    
    PlaceOrderFailTask(PlaceOrderThread2 task) {
        super();
        this.task = task;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity, "下单失败", 0).show();
    }
}
