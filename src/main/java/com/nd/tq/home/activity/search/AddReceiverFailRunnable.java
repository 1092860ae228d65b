/*
 * Runs on the UI thread after AddReceiverThread sees a non-zero result code; it hides the progress
 * indicator and toasts that adding failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class AddReceiverFailRunnable implements Runnable {

    final AddReceiverThread parent;

    AddReceiverFailRunnable(AddReceiverThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.dismissProgress();
        Toast.makeText(parent.activity.context, "添加失败", Toast.LENGTH_SHORT).show();
    }
}
