/*
 * The UI-thread half of InviteVerifyThread, which first dismisses the loading dialog. On 200 it
 * opens CaptureActivity with isinvite set; on 201 it says the inviter was already verified; any
 * other code shows a verify-failed toast.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.zxing.CaptureActivity;

class InviteVerifyResultTask implements Runnable {
    final InviteVerifyThread verifyThread;
    private final LoadingDialog dialog;
    private final int resultCode;

    InviteVerifyResultTask(InviteVerifyThread verifyThread, LoadingDialog dialog, int resultCode) {
        this.verifyThread = verifyThread;
        this.dialog = dialog;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        dialog.dismiss();
        switch (resultCode) {
            case 200:
                Intent intent = new Intent(verifyThread.activity, CaptureActivity.class).putExtra("isinvite", true);
                // The scan result comes back to SettingActivity under request code 1.
                verifyThread.activity.startActivityForResult(intent, 1);
                break;
            case 201:
                Toast.makeText(verifyThread.activity, "您已验证过邀请人，不能再验证", 0).show();
                break;
            // This branch also covers 0, which InviteVerifyThread sends when checkInvite throws.
            default:
                Toast.makeText(verifyThread.activity, "验证失败", 0).show();
                break;
        }
    }
}
