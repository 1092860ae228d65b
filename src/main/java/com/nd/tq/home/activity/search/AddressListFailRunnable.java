/*
 * UI-thread callback for ReceiverLoadThread that hides its progress dialog and toasts that
 * fetching the delivery address list failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class AddressListFailRunnable implements Runnable {

    final ReceiverLoadThread owner;

    AddressListFailRunnable(ReceiverLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.context, "获取收货地址列表失败", Toast.LENGTH_SHORT).show();
    }
}
