/*
 * Background thread that asks AddressService to make the first entry of the owning activity's
 * receivers list the default address. Any exception, including one from an empty list, is only
 * printed.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.bean.Receiver;

class ReceiverDeleteThread extends Thread {

    final ReceiverDeleteTask parent;

    ReceiverDeleteThread(ReceiverDeleteTask receiverDeleteTask) {
        parent = receiverDeleteTask;
    }

    @Override
    public void run() {
        try {
            AddressService.getInstance().setDefaultAddress(
                    ((Receiver) parent.owner.activity.receivers.get(0)).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
