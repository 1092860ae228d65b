/*
 * Confirm-button handler for the detail screen's cancel dialog: it closes the dialog, then passes
 * the stored operation name to the activity's cancelReturn.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

class CancelConfirmClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;
    private final AlertDialog dialog;
    private final String operationName;

    CancelConfirmClickListener(OrderSalesReturnDetailActivity activity, AlertDialog dialog, String operationName) {
        this.activity = activity;
        this.dialog = dialog;
        this.operationName = operationName;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before cancelReturn runs, so it is gone whether or not the cancel
        // goes on to succeed.
        this.dialog.dismiss();
        this.activity.cancelReturn(this.operationName);
    }
}
