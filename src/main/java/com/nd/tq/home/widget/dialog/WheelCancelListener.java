/*
 * Cancel-button handler for the single-wheel dialog; it dismisses the dialog without calling its
 * callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class WheelCancelListener implements android.view.View.OnClickListener
{
    final SingleWheelDialog dialog;

    WheelCancelListener( SingleWheelDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
