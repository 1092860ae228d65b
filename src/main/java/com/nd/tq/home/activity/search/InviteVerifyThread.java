/*
 * Checks an invite code through InviteApi on a worker thread. It then posts the returned code,
 * together with the dialog to dismiss, as an InviteVerifyResultTask on the given handler.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.api.InviteApi;

class InviteVerifyThread extends Thread {
    private final String inviteCode;
    private final Handler handler;
    private final LoadingDialog dialog;
    final SettingActivity activity;

    InviteVerifyThread(SettingActivity context, String inviteCode, Handler handler, LoadingDialog dialog) {
        this.activity = context;
        this.inviteCode = inviteCode;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Starts at 0 so that an exception still posts a result, which the result task treats as a
        // failure.
        int resultCode = 0;
        try {
            resultCode = new InviteApi().checkInvite(inviteCode, activity);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(new InviteVerifyResultTask(this, dialog, resultCode));
    }
}
