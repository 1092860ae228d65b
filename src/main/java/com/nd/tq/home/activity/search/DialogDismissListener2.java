/*
 * Click handler that calls cancel on the dialog it was built with, so any cancel override on that
 * dialog, such as keyboard hiding, also runs.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {

    DialogDismissListener2(StoreGoodsActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }

    final StoreGoodsActivity activity;
    private final Dialog dialog;
}
