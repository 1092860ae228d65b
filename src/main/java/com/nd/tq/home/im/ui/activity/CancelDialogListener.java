/*
 * Closes the dialog it is attached to and does nothing else; the stored activity is not used in
 * onClick.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final BlacklistManagerActivity activity;

    CancelDialogListener(BlacklistManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
