/*
 * Runnable, owned by a LoadReceiverDetailThread, that reports a failure to set the default
 * address. It closes the owner activity's progress dialog and shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 设置默认地址失败
 */
class SetDefaultAddressFailTask implements Runnable {
    final LoadReceiverDetailThread owner;

    SetDefaultAddressFailTask(LoadReceiverDetailThread loadReceiverDetailThread) {
        owner = loadReceiverDetailThread;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.context, "设置默认地址失败", Toast.LENGTH_SHORT).show();
    }
}
