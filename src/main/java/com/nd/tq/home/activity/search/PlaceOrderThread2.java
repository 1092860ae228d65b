/*
 * Requests order confirmation for the activity's chosen goods on a worker thread and posts the
 * success, fail or exception task through the activity's handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class PlaceOrderThread2 extends Thread {
    final ShopCartActivity1 activity;
    
    PlaceOrderThread2(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        try {
            // Status 200 with result code 0 leads to PlaceOrderSuccessTask, 200 with another
            // result to PlaceOrderFailTask, and any other status or a thrown exception to the
            // exception task.
            ApiResponse apiresponse = OrderApi2.getInstance().getConfirmOrderList(activity.chosenGoods, 0);
            if(apiresponse.getStatusCode() == 200)
                if(apiresponse.getResultCode() == 0)
                    activity.handler.post(new PlaceOrderSuccessTask(this, apiresponse));
                else
                    activity.handler.post(new PlaceOrderFailTask(this));
            else
                activity.handler.post(new PlaceOrderExceptionTask(this));
        } catch(Exception exception) {
            exception.printStackTrace();
            activity.handler.post(new PlaceOrderExceptionTask(this));
        }
    }
}
