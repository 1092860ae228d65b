/*
 * UI-thread callback after a successful update. It toasts success, returns the locally built
 * Receiver as the "receiver" extra with RESULT_OK, and finishes the activity.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.widget.Toast;

import com.nd.tq.home.bean.Receiver;

class UpdateReceiverSuccessRunnable implements Runnable {

    final UpdateReceiverThread parent;

    private final Receiver receiver;

    UpdateReceiverSuccessRunnable(UpdateReceiverThread parent, Receiver receiver) {
        this.parent = parent;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity.context, "修改成功", Toast.LENGTH_SHORT).show();
        // Unlike the add flow, no response data is read; the caller gets the same object that was
        // sent.
        parent.activity.setResult(Activity.RESULT_OK, parent.activity.getIntent().putExtra("receiver", receiver));
        parent.activity.finish();
    }
}
