/*
 * Cancel button of the delete-account confirmation; it closes the dialog and leaves both the
 * stored account and the list unchanged.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    DeleteCancelListener(DeleteClickListener owner) {
    	this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
