/*
 * Runs on the UI thread after a successful save. It toasts success, returns the server's Receiver
 * to the caller as the "receiver" extra with RESULT_OK, may start a background default-address
 * call, and finishes the activity.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Receiver;

class AddReceiverSuccessRunnable implements Runnable {

    final AddReceiverThread parent;

    private final ApiResponse result;

    AddReceiverSuccessRunnable(AddReceiverThread parent, ApiResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity.context, "添加成功", Toast.LENGTH_SHORT).show();
        Receiver receiver = (Receiver) result.getData();
        parent.activity.setResult(Activity.RESULT_OK, parent.activity.getIntent().putExtra("receiver", receiver));
        // The default-address request needs the saved receiver's id, so it starts only when
        // setDefault is on and the response carried data; finish() does not wait for it.
        if (parent.activity.setDefault) {
            if (receiver != null) {
                new SetDefaultReceiverThread(this, receiver).start();
            }
        }
        parent.activity.finish();
    }
}
