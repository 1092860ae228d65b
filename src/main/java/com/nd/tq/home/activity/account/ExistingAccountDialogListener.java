/*
 * Handles the login choice of the already-registered dialog: closes any open LoginActivity, starts
 * a fresh one with the typed phone number as the "account" extra, and finishes the register
 * screen.
 */
package com.nd.tq.home.activity.account;

import android.app.Dialog;
import android.os.Bundle;

import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.util.ActivityStack;

class ExistingAccountDialogListener implements DialogClickCallback {

    final RegisterRequestTask task;

    ExistingAccountDialogListener(RegisterRequestTask task) {
        this.task = task;
    }

    @Override
    public void onClick(Dialog aDialog) {
        ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("account", task.activity.account);
        LoginActivity.startWithExtras(task.context, extras);
        task.activity.finish();
    }
}
