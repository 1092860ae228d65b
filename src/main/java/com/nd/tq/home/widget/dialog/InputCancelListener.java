/*
 * Back-button handler for the character-limited input dialog; it dismisses the dialog without
 * calling its confirm callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class InputCancelListener implements View.OnClickListener
{
    final CharLimitInputDialog dialog;
    
    InputCancelListener(CharLimitInputDialog _charLimitInputDialog)
    {
        dialog = _charLimitInputDialog;
    }
    
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
