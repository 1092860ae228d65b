package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

/**
 * Stops the loading animation whenever the dialog is dismissed, so its frames do not keep running
 * after it closes.
 */
class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog loadingDialog;

    LoadingDismissListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingDialog.stopAnimation();
    }
}
