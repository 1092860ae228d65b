/*
 * Background thread that wraps one order in a single-element list and requests Alipay payment
 * parameters for it from OrderApi2.getAlipayParams. It posts the response to PayInfoResultRunnable
 * together with the order and the list, which later go to the payment result screen.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

class PayInfoFetchThread extends Thread {

    final OrderDetailActivity activity;

    private final OrderBean order;

    PayInfoFetchThread(OrderDetailActivity activity, OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        List<OrderBean> orders = new ArrayList<OrderBean>();
        orders.add(order);
        ApiResponse result = OrderApi2.getInstance().getAlipayParams(orders);
        activity.activity.handler.post(new PayInfoResultRunnable(this, result, order, orders));
    }
}
