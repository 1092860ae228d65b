/*
 * Click listener that opens a call dialog for the given store. The dialog title is the 联系卖家 prefix
 * followed by the store name, and it dials store.phone.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.Store;

/**
 * 联系卖家点击监听器
 */
class ContactSellerClickListener implements View.OnClickListener {
    private final Store store;
    final StoreActivity activity;

    ContactSellerClickListener(StoreActivity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.showCallDialog(activity, "联系卖家：" + store.name, store.phone);
    }
}
