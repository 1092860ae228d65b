/*
 * Registers a phone account in the background with the activity's account, password and verify
 * code. Success toasts and, when the server returned an account bean, chains a RegisterLoginTask
 * that logs in with that bean. Failure code 40001 offers a login dialog, handled by
 * ExistingAccountDialogListener.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import java.net.HttpURLConnection;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.codec.ToastUtil;

class RegisterRequestTask extends ProgressTask {

    final RegisterActivity activity;
    AccountBean account;

    public RegisterRequestTask(RegisterActivity activity, Context aContext, int aMsgId) {
        super(aContext, aMsgId);
        this.activity = activity;
    }

    protected Integer requestRegister(Void... params) {
        // status stays the register_failed string id unless HTTP is 200, when it becomes the
        // server status.
        int status = R.string.register_failed;
        ApiResult ar = HomeApi.getInstance().registerByPhone(activity.account, activity.password,
                activity.verifyCode);
        int httpCode = ar.getCode();
        if (httpCode == HttpURLConnection.HTTP_OK) {
            status = ar.getStatus();
            // account is assigned on any 200 reply, whatever the status.
            account = (AccountBean) ar.getData();
            // The server message is appended on every 200 reply, success or not.
            this.errorMessage.append(ar.getMessage());
        }
        return status;
    }

    @Override
    protected void onSuccess() {
        ToastUtil.showToast(activity, R.string.register_success);
        // Without a returned bean the account is registered but no login follows.
        if (account != null) {
            new RegisterLoginTask(activity, activity, R.string.loading, account)
                    .execute(new Void[] {});
        }
    }

    @Override
    protected void onFailure(int errorCode) {
        super.onFailure(errorCode);
        // the phone number is already registered
        if (errorCode == 40001) {
            // Runs after super.onFailure. The dialog's login button goes to
            // ExistingAccountDialogListener, and cancel has no callback.
            DialogFactory.showLabeledThreeButtonDialog(context, "提示", "该手机号已经被注册，是否要登录", "登录", "取消",
                    new ExistingAccountDialogListener(this), null);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestRegister((Void[]) params);
    }
}
