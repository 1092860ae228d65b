package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * The address list could not be fetched (a status other than 200, or an exception).
 */
class AddressNetworkErrorRunnable implements Runnable {

    final ReceiverLoadThread owner;

    AddressNetworkErrorRunnable(ReceiverLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
