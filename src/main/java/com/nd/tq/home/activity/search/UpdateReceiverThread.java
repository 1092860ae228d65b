/*
 * Background thread that sends an edited Receiver to AddressService.updateAddress and posts one
 * outcome to the activity's handler. HTTP 200 with result code 0 posts the success runnable, 200
 * with another code posts the fail runnable, and a non-200 status or an exception posts
 * UpdateReceiverErrorRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Receiver;

import org.apache.http.HttpStatus;

class UpdateReceiverThread extends Thread {

    final OrderGenerateActivity activity;

    private final Receiver receiver;

    UpdateReceiverThread(OrderGenerateActivity activity, Receiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            ApiResponse result = AddressService.getInstance().updateAddress(receiver);
            if (result.getStatusCode() == HttpStatus.SC_OK) {
                if (result.getResultCode() == 0) {
                    // The receiver that was sent to the server is forwarded as the caller's
                    // result.
                    activity.handler.post(new UpdateReceiverSuccessRunnable(this, receiver));
                } else {
                    activity.handler.post(new UpdateReceiverFailRunnable(this));
                }
            } else {
                activity.handler.post(new UpdateReceiverErrorRunnable(this));
            }
        } catch (Exception e) {
            // Exceptions go to the same error runnable as a non-200 status, so the UI still
            // receives a callback.
            e.printStackTrace();
            activity.handler.post(new UpdateReceiverErrorRunnable(this));
        }
    }
}
