/*
 * Close-button handler for the decimal input dialog; it dismisses the dialog and never calls the
 * decimal callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class DecimalCloseListener implements android.view.View.OnClickListener
{
    final DecimalInputDialog dialog;

    DecimalCloseListener( DecimalInputDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
