/*
 * Makes the receiver at the given position the default address on a worker thread and posts the
 * outcome to ChooseReceiverActivity's handler; only the success task gets the position.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;

class LoadReceiverDetailThread extends Thread {
    private final int position;
    final ChooseReceiverActivity activity;
    
    LoadReceiverDetailThread(ChooseReceiverActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        try {
            // position must index activity.receivers; an out-of-range value throws inside the try
            // and is reported through the exception task like a non-200 status.
            ApiResponse response = AddressService.getInstance().setDefaultAddress(activity.receivers.get(position).getId());
            if(response.getStatusCode() == 200)
                if(response.getResultCode() == 0)
                    activity.handler.post(new SetDefaultAddressSuccessTask(this, position));
                else
                    activity.handler.post(new SetDefaultAddressFailTask(this));
            else
                activity.handler.post(new LoadReceiverExceptionTask(this));
        } catch(Exception exception) {
            exception.printStackTrace();
            activity.handler.post(new LoadReceiverExceptionTask(this));
        }
    }
}
