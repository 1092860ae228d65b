/*
 * Click listener for a dialog button that only dismisses the given AlertDialog; unlike
 * DialogConfirmListener it forwards the click to nothing else.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
    final ShopCartActivity1 activity;
    private final AlertDialog dialog;
    
    DialogDismissListener(ShopCartActivity1 activity, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
