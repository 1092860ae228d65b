/*
 * Back-button handler for the single-wheel dialog; like cancel, it dismisses without reporting a
 * selection.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class WheelCloseListener implements android.view.View.OnClickListener
{
    final SingleWheelDialog dialog;

    WheelCloseListener( SingleWheelDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
