/*
 * Click handler for the area picker's confirm button: it reads the current item of both wheels
 * from the dialog's shared fields, then either refuses the pair or closes the dialog and reports
 * the pair.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;

class AreaConfirmListener implements android.view.View.OnClickListener
{
    final AreaPickerDialog dialog;

    AreaConfirmListener( AreaPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        // The pair is refused only when both wheels show "0"; a single zero, such as "0" with "5",
        // passes.
        if ( "0".equals( dialog.leftItems.get( dialog.leftWheel.getCurrentItem() ) )
            && "0".equals( dialog.rightItems.get( dialog.rightWheel.getCurrentItem() ) ) )
        {
            ToastUtil.showText( dialog.context, "\u9762\u79ef\u4E0D\u80FD\u4E3A0" );
        }
        else
        {
            // The dialog is dismissed before the callback runs, and listener must have been set
            // beforehand.
            dialog.dismiss();
            dialog.listener.onAreaSelected( (String) dialog.leftItems.get( dialog.leftWheel.getCurrentItem() ),
                (String) dialog.rightItems.get( dialog.rightWheel.getCurrentItem() ) );
        }
    }
}
