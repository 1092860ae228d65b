/*
 * Cancels the dialog it was built with when the clicked view is tapped, closing that dialog.
 */
package com.nd.tq.home.share;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	dialog.cancel();
    }
}
