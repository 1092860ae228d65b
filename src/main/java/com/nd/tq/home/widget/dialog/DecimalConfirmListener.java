/*
 * Confirm handler for the decimal input dialog. It refuses only when both fields are empty, parses
 * whichever fields hold text, and passes length, width and their sum to the callback before
 * closing.
 */
package com.nd.tq.home.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class DecimalConfirmListener implements android.view.View.OnClickListener
{
    final DecimalInputDialog dialog;

    DecimalConfirmListener( DecimalInputDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        // One filled field is enough; for example, length "3" with an empty width gives 3.0 and
        // 0.0.
        if ( TextUtils.isEmpty( dialog.lengthEdit.getText().toString() ) && TextUtils.isEmpty( dialog.widthEdit.getText().toString() ) )
        {
            ToastUtil.showToast( dialog.getContext(), R.string.content_required );
        }
        else
        {
            if ( dialog.callback != null )
            {
                double length = 0.0;
                double width = 0.0;
                // A number that fails to parse leaves that value, and any not yet parsed, at 0.0;
                // for example, length "2.5" with width "x" reports 2.5 and 0.0.
                try
                {
                    if ( !TextUtils.isEmpty( dialog.lengthEdit.getText().toString() ) )
                    {
                        length = Double.parseDouble( dialog.lengthEdit.getText().toString() );
                    }
                    else
                    {
                        length = 0.0;
                    }
                    if ( !TextUtils.isEmpty( dialog.widthEdit.getText().toString() ) )
                    {
                        width = Double.parseDouble( dialog.widthEdit.getText().toString() );
                    }
                }
                catch ( Exception e )
                {
                }
                // The sum uses Java's double-to-string conversion, so 2.5 + 0.0 becomes "2.5" and
                // 1.0 + 2.0 becomes "3.0".
                dialog.callback.onDecimalConfirmed( length, width, ( length + width ) + "" );
            }
            // The dialog is dismissed even when no callback is set.
            dialog.dismiss();
        }
    }
}
