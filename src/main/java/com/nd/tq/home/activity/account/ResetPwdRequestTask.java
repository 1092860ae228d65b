/*
 * Sends the password reset in the background. With a typed account it calls resetPassword with
 * account, password and code; in a bound mode it calls setAccountPassword with the type "phone" or
 * "email". onSuccess toasts and closes the screen.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import java.net.HttpURLConnection;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.codec.ToastUtil;

class ResetPwdRequestTask extends ProgressTask {

    final ResetPwdActivity activity;

    public ResetPwdRequestTask(ResetPwdActivity activity, Context aContext, int aMsgId) {
        super(aContext, aMsgId);
        this.activity = activity;
    }

    protected Integer requestResetPwd(Void... params) {
        // status stays the request_failed string id unless HTTP is 200, when it becomes the server
        // status.
        int status = R.string.request_failed;
        ApiResult ar;
        // mode 0: typed account, 1: bound phone, 2: bound email
        if (activity.mode == 0) {
            ar = HomeApi.getInstance().resetPassword(activity.account, activity.password,
                    activity.verificationCode);
        } else {
            // Only mode 1 gives "phone"; mode 2, like any other non-zero value, gives "email".
            String type = activity.mode == 1 ? "phone" : "email";
            ar = HomeApi.getInstance().setAccountPassword(activity.password, type,
                    activity.verificationCode);
        }
        int httpCode = ar.getCode();
        if (httpCode == HttpURLConnection.HTTP_OK) {
            status = ar.getStatus();
            // The server message is appended on every 200 reply, success or not.
            this.errorMessage.append(ar.getMessage());
        }
        return status;
    }

    @Override
    protected void onSuccess() {
        ToastUtil.showToast(activity, R.string.change_pwd_success);
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestResetPwd((Void[]) params);
    }
}
