/*
 * Submits the phone, code and password through InviteApi.submitInvite on a worker thread. It posts
 * the returned code with the dialog as a VerifyResultTask on the supplied handler, which must run
 * on the UI thread because that task dismisses a dialog and shows a toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.api.InviteApi;

class VerifyThread extends Thread {
    private final String phone;
    private final String code;
    private final String password;
    private final Handler handler;
    private final LoadingDialog dialog;
    final SettingActivity activity;

    VerifyThread(SettingActivity context, String phone, String code, String password, Handler handler, LoadingDialog dialog) {
        this.activity = context;
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Defaults to 0 so that an exception still reaches VerifyResultTask, which reports it as a
        // failure.
        int resultCode = 0;
        try {
            resultCode = new InviteApi().submitInvite(phone, code, password, activity);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(new VerifyResultTask(this, dialog, resultCode));
    }
}
