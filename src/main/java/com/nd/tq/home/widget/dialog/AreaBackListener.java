/*
 * Click handler that closes the area picker dialog it was built with, without notifying the
 * dialog's selection callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class AreaBackListener implements android.view.View.OnClickListener
{
    final AreaPickerDialog dialog;

    AreaBackListener( AreaPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
