/*
 * The UI-thread half of VerifyThread, which dismisses the loading dialog and shows one toast. 200
 * gives success and 201 says the inviter was already verified. Any other code, including 0 after
 * an exception, gives failure. Unlike InviteVerifyResultTask, it opens no further screen.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;

class VerifyResultTask implements Runnable {
    final VerifyThread verifyThread;
    private final LoadingDialog dialog;
    private final int resultCode;

    VerifyResultTask(VerifyThread verifyThread, LoadingDialog dialog, int resultCode) {
        this.verifyThread = verifyThread;
        this.dialog = dialog;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        dialog.dismiss();
        switch (resultCode) {
            case 200:
                Toast.makeText(verifyThread.activity, "验证成功", 0).show();
                break;
            case 201:
                Toast.makeText(verifyThread.activity, "您已验证过邀请人，不能再验证", 0).show();
                break;
            default:
                Toast.makeText(verifyThread.activity, "验证失败", 0).show();
                break;
        }

    }
}
