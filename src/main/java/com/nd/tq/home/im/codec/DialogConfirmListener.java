/*
 * Button click handler for an input dialog. It stops the EditText taking focus, hands the dialog
 * and the field to the optional InputDialogCallback, then cancels the dialog.
 */
package com.nd.tq.home.im.codec;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class DialogConfirmListener
        implements View.OnClickListener
{
    private final InputDialogCallback callback;
    private final Dialog dialog;
    private final EditText editText;

    DialogConfirmListener(EditText editText, InputDialogCallback callback, Dialog dialog)
    {
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.editText.setFocusable(false);
        if (this.callback != null)
            this.callback.onInput(this.dialog, this.editText);
        // Cancelling after the callback lets the callback still read the EditText. The dialog is
        // cancelled even when no callback was given.
        this.dialog.cancel();
    }
}
