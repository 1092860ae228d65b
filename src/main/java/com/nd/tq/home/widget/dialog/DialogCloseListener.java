/*
 * Close-button handler for the quantity input dialog; it dismisses the dialog without calling its
 * quantity callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener
{
    final QuantityInputDialog dialog;

    DialogCloseListener( QuantityInputDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
