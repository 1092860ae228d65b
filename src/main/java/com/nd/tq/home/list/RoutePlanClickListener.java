/*
 * Opens the route planning screen for one store, passing its longitude and latitude as extras
 * under those names. The store is captured when the group row is bound, so a reused row gets a new
 * listener for its current store.
 */
package com.nd.tq.home.list;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.RoutePlanActivity;
import com.nd.tq.home.bean.Store;

class RoutePlanClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final Store store;

    RoutePlanClickListener(OrderListAdapter adapter, Store store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.activity, RoutePlanActivity.class)
                .putExtra("longitude", store.getLongitude())
                .putExtra("latitude", store.getLatitude()));
    }
}
