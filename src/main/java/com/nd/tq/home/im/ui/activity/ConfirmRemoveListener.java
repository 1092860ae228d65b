/*
 * Positive button of the remove-from-blacklist dialog: hands the friend id captured at creation to
 * the activity, then dismisses the dialog.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    final BlacklistManagerActivity activity;
    private final long fid;

    ConfirmRemoveListener(BlacklistManagerActivity activity, long fid) {
        this.activity = activity;
        this.fid = fid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeFromBlacklist(fid);
        dialog.dismiss();
    }
}
