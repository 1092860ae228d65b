/*
 * Negative-button handler that cancels the dialog it was built with, whatever button index
 * arrives; DialogHelper wires it up.
 */
package com.nd.tq.home.view.im;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;

    CancelClickListener3(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.cancel();
    }
}
