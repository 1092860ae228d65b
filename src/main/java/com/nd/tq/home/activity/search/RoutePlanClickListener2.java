/*
 * Opens RoutePlanActivity for a store group, passing the store's longitude and latitude as extras
 * under those names. Both are read from shopCartList at click time by group position, and the cart
 * activity itself serves as the Context.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

final class RoutePlanClickListener2 implements View.OnClickListener {
        private final int groupPosition;
        final ShopCartAdapter adapter;
        RoutePlanClickListener2(ShopCartAdapter adapter, int groupPosition){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
        }
        @Override
        public void onClick(View v) {
            adapter.activity.startActivity(new Intent(adapter.activity, RoutePlanActivity.class)
            .putExtra("longitude", adapter.activity.shopCartList.get(groupPosition).getStore().getLongitude())
            .putExtra("latitude", adapter.activity.shopCartList.get(groupPosition).getStore().getLatitude()));
        }
    }
