/*
 * Close-button handler for the list picker; it dismisses the dialog and sends nothing to its
 * callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class ListCancelListener implements android.view.View.OnClickListener
{
    final ListPickerDialog dialog;

    ListCancelListener( ListPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
