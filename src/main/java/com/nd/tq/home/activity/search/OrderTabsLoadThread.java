/*
 * Background thread that fetches order status data from OrderApi2.getOrderStatus and posts the
 * response, with no status check, to OrderStatusUpdater on the activity's handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class OrderTabsLoadThread extends Thread {

    final OrderListActivity1 activity;

    OrderTabsLoadThread(OrderListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResponse result = OrderApi2.getInstance().getOrderStatus();
        activity.handler.post(new OrderStatusUpdater(this, result));
    }
}
