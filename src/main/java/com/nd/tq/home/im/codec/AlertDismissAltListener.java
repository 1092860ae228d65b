/*
 * Confirm-button handler for DialogFactory.showUntitledThreeButtonDialog; the optional callback
 * runs first, then the dialog is dismissed rather than cancelled, so no cancel listener fires.
 */
package com.nd.tq.home.im.codec;

import android.app.AlertDialog;
import android.view.View;

class AlertDismissAltListener implements View.OnClickListener {
    private final DialogClickCallback listener;
    private final AlertDialog dialog;

    AlertDismissAltListener(DialogClickCallback listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(this.dialog);
        }
        this.dialog.dismiss();
    }
}
