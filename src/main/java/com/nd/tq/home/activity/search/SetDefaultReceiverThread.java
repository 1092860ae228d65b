/*
 * Background thread that marks a newly saved receiver as the default address by id. It posts
 * nothing back, and any exception is only printed, so the user sees no failure.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.bean.Receiver;

class SetDefaultReceiverThread extends Thread {

    final AddReceiverSuccessRunnable parent;

    private final Receiver receiver;

    SetDefaultReceiverThread(AddReceiverSuccessRunnable parent, Receiver receiver) {
        this.parent = parent;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            AddressService.getInstance().setDefaultAddress(receiver.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
