/*
 * Worker thread that asks HomeApi to send a phone verification code for the given account and
 * passes the reply to the activity's handler4 as message 1.
 */
package com.nd.tq.home.activity.account;

import android.os.Message;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class RegisterCheckThread extends Thread {

    final RegisterActivity activity;
    private final String account;

    RegisterCheckThread(RegisterActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        ApiResult result = HomeApi.getInstance().sendPhoneCode(account);
        Message msg = new Message();
        msg.what = 1;
        // arg1 carries the server status and obj the message text; a handler for what 1 reads
        // these two fields.
        msg.arg1 = result.getStatus();
        msg.obj = result.getMessage();
        activity.handler4.sendMessage(msg);
    }
}
