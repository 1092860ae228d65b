/*
 * Opens the order detail screen for the order at the saved group position, passing it as the
 * "orderBean" extra. The order is looked up at click time and cast to Serializable, so it throws
 * if the order does not implement that interface. The screen is started for a result with request
 * code 1.
 */
package com.nd.tq.home.list;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.OrderDetailActivity;

import java.io.Serializable;

class OpenOrderDetailListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final int position;

    OpenOrderDetailListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivityForResult(new Intent(adapter.fragment.activity, OrderDetailActivity.class).putExtra("orderBean", (Serializable) adapter.fragment.orders.get(position)), 1);
    }
}
