/*
 * List-screen handler that opens OrderSalesReturnChoiceGoodsActivity to begin a new return. It is
 * started without a result, so the list is not told when that screen closes.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

class ListNewReturnClickListener implements View.OnClickListener {
    final OrderSalesReturnListActivity activity;

    ListNewReturnClickListener(OrderSalesReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.activity, OrderSalesReturnChoiceGoodsActivity.class));
    }
}
