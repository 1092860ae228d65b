/*
 * Cancel-button handler for DialogFactory.showThreeButtonDialog: the callback, when set, receives
 * the still-open dialog, then cancel() closes it and notifies any OnCancelListener registered on
 * it.
 */
package com.nd.tq.home.im.codec;

import android.app.AlertDialog;
import android.view.View;

class AlertCancelSecondaryListener implements View.OnClickListener {
    private final DialogClickCallback listener;
    private final AlertDialog dialog;

    AlertCancelSecondaryListener(DialogClickCallback listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(this.dialog);
        }
        this.dialog.cancel();
    }
}
