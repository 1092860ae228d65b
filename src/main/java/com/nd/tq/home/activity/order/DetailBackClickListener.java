/*
 * Detail-screen click handler whose only action is to open the activity's operation popup through
 * showOperationPopup.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;

    DetailBackClickListener(OrderSalesReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showOperationPopup();
    }
}
