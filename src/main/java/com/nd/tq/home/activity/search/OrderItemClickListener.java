/*
 * Click handler on an order-list row that opens OrderDetailActivity, passing the order at the
 * stored position as the serializable "orderBean" extra.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

class OrderItemClickListener implements OnClickListener {

    final OrderListAdapter2 adapter;

    private final int position;

    OrderItemClickListener(OrderListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The order is looked up in activity.orders at click time, so the stored position must
        // still index the current list.
        adapter.activity.startActivity(new Intent(adapter.activity.activity,
                OrderDetailActivity.class).putExtra("orderBean", (Serializable)
                adapter.activity.orders.get(position)));
    }

}
