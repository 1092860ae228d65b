/*
 * Click handler for the city picker's cancel button; it dismisses the dialog without calling its
 * selection listener.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class CityCancelListener implements android.view.View.OnClickListener
{
    final CityPickerDialog dialog;

    CityCancelListener( CityPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
