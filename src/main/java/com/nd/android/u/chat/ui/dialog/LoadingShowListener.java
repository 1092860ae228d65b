package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

/**
 * Starts the loading animation in looping mode each time the dialog is shown, which happens after
 * onCreate has built the image view.
 */
class LoadingShowListener implements DialogInterface.OnShowListener {
   final LoadingDialog loadingDialog;

   LoadingShowListener(LoadingDialog loadingDialog) {
       this.loadingDialog = loadingDialog;
   }

   @Override
   public void onShow(DialogInterface dialog)
   {
           loadingDialog.startAnimation(false);
   }
}
