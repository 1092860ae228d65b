/*
 * Handler for a detail-screen dialog button that only dismisses that dialog, so no cancel request
 * is sent.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;
    private final AlertDialog dialog;

    DialogDismissClickListener(OrderSalesReturnDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
