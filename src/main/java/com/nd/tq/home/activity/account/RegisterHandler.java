/*
 * Main-thread handler for verification-code replies. For message 1 with a non-zero status it
 * resets the countdown button so a new code can be requested, and it toasts the server message.
 * Status 0 does nothing.
 */
package com.nd.tq.home.activity.account;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.ToastUtil;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String response = (String) msg.obj;
                int checkStatus = msg.arg1;
                if (checkStatus != 0) {
                    activity.countDownButton.resetState();
                    ToastUtil.showToastText(activity, response);
                }
                break;
        }
    }
}
