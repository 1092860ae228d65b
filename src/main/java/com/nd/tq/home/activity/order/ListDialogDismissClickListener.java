/*
 * List-screen twin of DialogDismissClickListener: a click only dismisses the dialog, so no cancel
 * request is sent.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

class ListDialogDismissClickListener implements View.OnClickListener {
    final OrderSalesReturnListActivity activity;
    private final AlertDialog dialog;

    ListDialogDismissClickListener(OrderSalesReturnListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
