/*
 * Posted when the cart request returns status 200 with a non-zero result code: closes the progress
 * dialog and toasts that loading failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class LoadCartFailTask implements Runnable {
    final LoadCartThread task;
    
    LoadCartFailTask(LoadCartThread task) {
        super();
        this.task = task;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity, "获取购物车列表失败", 0).show();
    }
}
