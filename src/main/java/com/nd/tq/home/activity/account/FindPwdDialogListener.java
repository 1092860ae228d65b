/*
 * Dialog callback for FindPwdActivity that finishes it and starts RegisterActivity, passing the
 * account the user typed as the "account" extra so the register screen receives it.
 */
package com.nd.tq.home.activity.account;

import android.app.Dialog;
import android.content.Intent;

import com.nd.tq.home.im.codec.DialogClickCallback;

class FindPwdDialogListener implements DialogClickCallback {

    final FindPwdActivity activity;

    FindPwdDialogListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        this.activity.finish();

        Intent intent = new Intent(this.activity, RegisterActivity.class);
        intent.putExtra("account", this.activity.account);
        this.activity.startActivity(intent);
    }
}
