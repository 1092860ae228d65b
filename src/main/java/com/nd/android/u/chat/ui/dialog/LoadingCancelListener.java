/*
 * Stops the loading dialog's animation when the dialog is cancelled, for example with the back
 * key.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog loadingDialog;

    LoadingCancelListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loadingDialog.stopAnimation();
    }
}
