/*
 * Confirm handler for a text input dialog. Empty input shows a required-content toast and keeps
 * the dialog open; otherwise the text goes to the listener, if one is set, and the dialog closes.
 */
package com.nd.tq.home.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class ConfirmInputListener implements View.OnClickListener
{
    final CharLimitInputDialog dialog;

    ConfirmInputListener( CharLimitInputDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        if ( TextUtils.isEmpty( dialog.inputEdit.getText().toString() ) )
        {
            ToastUtil.showToast( dialog.getContext(), R.string.content_required );
        }
        else
        {
            // The dialog still closes when no listener is set.
            if ( dialog.listener != null )
            {
                dialog.listener.onTextConfirmed( dialog.inputEdit.getText().toString() );
            }
            dialog.dismiss();
        }
    }
}
