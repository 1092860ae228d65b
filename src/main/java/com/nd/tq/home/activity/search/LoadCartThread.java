/*
 * Loads the cart for the given coordinates on a worker thread and posts a success, fail or
 * exception task through the activity's handler, following the same status and result-code split
 * as the other request threads here.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.ShopCartService;

class LoadCartThread extends Thread {
    private final double longitude;
    private final double latitude;
    final ShopCartActivity1 activity;
    
    LoadCartThread(ShopCartActivity1 activity, double longitude, double latitude) {
        super();
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void run() {
        try {
            ApiResponse response;
            // fromMachine selects getCartList, otherwise getCartListNearby; both get the fixed
            // arguments 1 and 100 and the coordinates.
            if(activity.fromMachine) { 
                response = ShopCartService.getInstance().getCartList(1, 100, longitude, latitude);
            } else { 
                response = ShopCartService.getInstance().getCartListNearby(1, 100, longitude, latitude);
            }
            // A thrown exception, including one from a null response, ends in the same exception
            // task as a non-200 status.
            if(response.getStatusCode() == 200)
                if(response.getResultCode() == 0)
                    activity.handler.post(new LoadCartSuccessTask(this, response));
                else
                    activity.handler.post(new LoadCartFailTask(this));
            else
                activity.handler.post(new LoadCartExceptionTask(this));
        } catch(Exception exception) {
            exception.printStackTrace();
            activity.handler.post(new LoadCartExceptionTask(this));
        }
    }
}
