/*
 * Wraps a click listener for a dialog button: the dialog is dismissed before the wrapped listener
 * receives the same view, so the action runs with the dialog already closed.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements android.view.View.OnClickListener {
    final ShopCartActivity1 activity;
    private final View.OnClickListener listener;
    private final AlertDialog dialog;
    
    DialogConfirmListener(ShopCartActivity1 activity, AlertDialog dialog, android.view.View.OnClickListener listener) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void onClick(View view) {
        dialog.dismiss();
        listener.onClick(view);
    }
}
