/*
 * Opens OrderDetailActivity with the store captured at bind time as the "store" extra. For
 * putExtra to accept it, Store must be Serializable or Parcelable.
 */
package com.nd.tq.home.list;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.OrderDetailActivity;
import com.nd.tq.home.bean.Store;

class StoreDetailClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final Store store;

    StoreDetailClickListener(OrderListAdapter adapter, Store store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.activity, OrderDetailActivity.class).putExtra("store", store));
    }
}
