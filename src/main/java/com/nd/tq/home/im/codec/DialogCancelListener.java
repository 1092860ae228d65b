/*
 * Cancel-button handler for DialogFactory.showHintInputDialog: the optional callback gets the
 * plain Dialog first, then cancel() closes it and fires any OnCancelListener.
 */
package com.nd.tq.home.im.codec;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final DialogClickCallback listener;
    private final Dialog dialog;

    DialogCancelListener(DialogClickCallback listener, Dialog dialog) {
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
