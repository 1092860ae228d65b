/*
 * Negative button of the clear-chat confirmation; it only closes the dialog and leaves the history
 * untouched.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

class ClearChatCancelListener implements DialogInterface.OnClickListener {
    final ClearChatDialog clearChatDialog;

    ClearChatCancelListener(ClearChatDialog clearChatDialog) {
        this.clearChatDialog = clearChatDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
