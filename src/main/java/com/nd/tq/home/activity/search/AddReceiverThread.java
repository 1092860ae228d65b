/*
 * Background thread that sends a Receiver to AddressService.saveAddress and posts one outcome
 * runnable to the activity's handler. HTTP 200 with result code 0 posts the success runnable, 200
 * with any other code posts the fail runnable, and a non-200 status or a thrown exception posts
 * AddReceiverErrorRunnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Receiver;

import org.apache.http.HttpStatus;

class AddReceiverThread extends Thread {

    final OrderGenerateActivity activity;

    private final Receiver receiver;

    AddReceiverThread(OrderGenerateActivity activity, Receiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            ApiResponse result = AddressService.getInstance().saveAddress(receiver);
            if (result.getStatusCode() == HttpStatus.SC_OK) {
                if (result.getResultCode() == 0) {
                    activity.handler.post(new AddReceiverSuccessRunnable(this, result));
                } else {
                    activity.handler.post(new AddReceiverFailRunnable(this));
                }
            } else {
                activity.handler.post(new AddReceiverErrorRunnable(this));
            }
        } catch (Exception e) {
            // Exceptions such as network failures go to the same error runnable as a non-200
            // status, so the UI still gets a callback.
            e.printStackTrace();
            activity.handler.post(new AddReceiverErrorRunnable(this));
        }
    }
}
