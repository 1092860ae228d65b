/*
 * Click listener whose only action is to call showSearchDialog on the StoreGoodsActivity it was
 * created with.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class StoreGoodsClickListener implements View.OnClickListener {
    final StoreGoodsActivity activity;

    StoreGoodsClickListener(StoreGoodsActivity storeGoodsActivity) {
        activity = storeGoodsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchDialog();
    }
}
