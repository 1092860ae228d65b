/*
 * Confirm handler for the single-wheel dialog: it closes the dialog, then reports the wheel's
 * current index.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class WheelConfirmListener implements android.view.View.OnClickListener
{
    final SingleWheelDialog dialog;

    WheelConfirmListener( SingleWheelDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
        // callback must have been set beforehand.
        dialog.callback.onItemSelected( dialog.wheel.getCurrentItem() );
    }
}
