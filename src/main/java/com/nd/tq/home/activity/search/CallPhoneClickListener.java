/*
 * Dialog button handler that closes the dialog and then starts a direct call to the stored phone
 * number through an ACTION_CALL intent with a tel: URI.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class CallPhoneClickListener implements OnClickListener {

    private final AlertDialog dialog;

    private final String phone;
    private final Activity activity;

    CallPhoneClickListener(AlertDialog dialog, String phone, Activity activity) {
        this.dialog = dialog;
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission; the
        // number is appended as-is after "tel:".
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse(new StringBuilder("tel:").append(phone).toString()));
        activity.startActivity(intent);
    }
}
