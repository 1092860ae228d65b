/*
 * Worker thread that requests a reset code. In mode 0 it calls fetchUserData with the typed
 * account; otherwise it calls queryAccountStatus with the type "phone" or "email". It then sends
 * status and message to activity.handler as message 1.
 */
package com.nd.tq.home.activity.account;

import android.os.Message;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class ResetPwdSendCodeThread extends Thread {

    final ResetPwdActivity activity;

    ResetPwdSendCodeThread(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult result;
        // mode 0: typed account, 1: bound phone, 2: bound email
        if (activity.mode == 0) {
            result = HomeApi.getInstance().fetchUserData(activity.account);
        } else {
            String type = activity.mode == 1 ? "phone" : "email";
            result = HomeApi.getInstance().queryAccountStatus(type);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = result.getStatus();
        msg.obj = result.getMessage();
        // activity.handler is a ResetPwdHandler, which handles the message on the main thread and
        // resets the countdown on a non-zero status.
        activity.handler.sendMessage(msg);
    }
}
