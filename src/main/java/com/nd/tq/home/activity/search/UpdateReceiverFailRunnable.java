/*
 * UI-thread callback posted by UpdateReceiverThread when the server returns a non-zero result
 * code; it hides the progress indicator and toasts that the change failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class UpdateReceiverFailRunnable implements Runnable {

    final UpdateReceiverThread parent;

    UpdateReceiverFailRunnable(UpdateReceiverThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.dismissProgress();
        Toast.makeText(parent.activity.context, "修改失败", Toast.LENGTH_SHORT).show();
    }
}
