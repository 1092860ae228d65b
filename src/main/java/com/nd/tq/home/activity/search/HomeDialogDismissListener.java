/*
 * Click handler for the store home screen that calls cancel on its dialog, so any cancel override,
 * such as keyboard hiding, also runs.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {

    HomeDialogDismissListener(StoreHomeActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }

    final StoreHomeActivity activity;
    private final Dialog dialog;
}
