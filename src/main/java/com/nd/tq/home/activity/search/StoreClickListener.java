/*
 * Click handler on an order group row that opens OrderDetailActivity with the row's Store as the
 * "store" extra, whereas child rows pass the whole order as "orderBean".
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.bean.Store;

class StoreClickListener implements OnClickListener {

    final OrderListAdapter2 adapter;

    private final Store store;

    StoreClickListener(OrderListAdapter2 adapter, Store store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity.activity,
                OrderDetailActivity.class).putExtra("store", store));
    }
}
