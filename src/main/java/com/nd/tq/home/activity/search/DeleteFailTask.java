/*
 * A UI-thread task that closes the progress dialog of ReceiverQueryThread's activity and shows a
 * short delete-failed toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class DeleteFailTask implements Runnable {
    final ReceiverQueryThread controller;

    DeleteFailTask(ReceiverQueryThread queryThread) {
        this.controller = queryThread;
    }

    @Override
    public void run() {
        controller.activity.dismissProgressDialog();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(controller.activity.context, "删除失败", 0).show();
    }
}
