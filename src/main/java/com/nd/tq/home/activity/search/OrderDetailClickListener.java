/*
 * Opens OrderDetailActivity for the order bound to one row of OrderListAdapter.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.util.ActivityStack;

class OrderDetailClickListener implements View.OnClickListener {

    private final OrderBean order;
    final OrderListAdapter adapter;

    OrderDetailClickListener(OrderListAdapter adapter,OrderBean order) {
        this.adapter=adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Any OrderDetailActivity already open is finished first, so only the new detail screen
        // remains.
        ActivityStack.getInstance().finishActivitiesOf(
                OrderDetailActivity.class);
        Intent it = new Intent(adapter.activity, OrderDetailActivity.class);
        // The detail screen receives the order's id under the orderId extra.
        it.putExtra("orderId", order.getId());
        adapter.activity.startActivity(it);
    }

}
