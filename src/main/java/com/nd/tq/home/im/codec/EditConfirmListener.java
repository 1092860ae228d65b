/*
 * Confirm-button handler for DialogFactory.showHintInputDialog and showLimitedInputDialog: it
 * makes the field unfocusable, hands the still-open dialog and the field to the optional
 * InputDialogCallback so it can read the text, then cancels the dialog.
 */
package com.nd.tq.home.im.codec;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditConfirmListener implements View.OnClickListener {
    private final EditText input;
    private final InputDialogCallback callback;
    private final Dialog dialog;

    EditConfirmListener(EditText input, InputDialogCallback callback, Dialog dialog) {
        this.input = input;
        this.callback = callback;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.input.setFocusable(false);
        if (this.callback != null) {
            this.callback.onInput(this.dialog, this.input);
        }
        this.dialog.cancel();
    }
}
