/*
 * Click handler on a store's route-plan button that opens RoutePlanActivity with the store's
 * longitude and latitude as extras. The Store is the one captured when the group row was bound.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.bean.Store;

class RoutePlanClickListener implements OnClickListener {

    final OrderListAdapter2 adapter;

    private final Store store;

    RoutePlanClickListener(OrderListAdapter2 adapter, Store store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity.activity, RoutePlanActivity.class)
                .putExtra("longitude", store.getLongitude())
                .putExtra("latitude", store.getLatitude()));
    }
}
