package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

/**
 * Neutral cancel button of the delete dialog; it only closes the dialog and deletes nothing.
 */
class MessageDeleteDismissListener implements DialogInterface.OnClickListener {
    final MessageDeleteDialog messageDeleteDialog;

    MessageDeleteDismissListener(MessageDeleteDialog messageDeleteDialog) {
        this.messageDeleteDialog = messageDeleteDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
