package com.nd.tq.home.activity.account;

import android.content.Context;

import java.net.HttpURLConnection;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.codec.UserConverter;
import com.nd.tq.home.util.ActivityStack;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * Logs in with the token of the account just created by RegisterRequestTask.
 */
class RegisterLoginTask extends ProgressTask {

    final RegisterActivity activity;
    AccountBean account;
    String failureData;

    public RegisterLoginTask(RegisterActivity activity, Context aContext, int aMsgId,
            AccountBean account) {
        super(aContext, aMsgId);
        this.activity = activity;
        this.account = account;
    }

    /**
     * status starts as the error_unknown string id and is returned unchanged unless HTTP is 200.
     * On 200 the server status is returned, with 0 meaning success. Success replaces account with
     * the returned bean, and failure keeps the returned text in failureData.
     */
    protected Integer requestLogin(Void... params) {
        int status = R.string.error_unknown;
        ApiResult ar = HomeApi.getInstance().loginByToken(account.getToken());
        int httpCode = ar.getCode();
        if (httpCode == HttpURLConnection.HTTP_OK) {
            status = ar.getStatus();
            if (status == 0) {
                account = (AccountBean) ar.getData();
            } else {
                failureData = (String) ar.getData();
            }
            this.errorMessage.append(ar.getMessage());
        }
        return status;
    }

    /**
     * Order matters: mark a new registration, toast, dispatch the user removal, close login
     * screens and this one, then dispatch the update.
     */
    @Override
    protected void onSuccess() {
        PreferenceUtils.putBoolean(activity, "is_new_register", true);
        ToastUtil.showToast(context, R.string.register_login_success);

        final User user = UserConverter.toUser(account);
        UserEventDispatcher.dispatchUserRemoved(user);
        ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
        activity.finish();
        UserEventDispatcher.dispatchUserUpdated(user);
    }

    /**
     * Screens close on failure too. failureData is null when HTTP was not 200, and account is
     * then still the registration bean.
     */
    @Override
    protected void onFailure(int errorCode) {
        super.onFailure(errorCode);
        final User user = UserConverter.toUser(account);
        ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
        activity.finish();
        UserEventDispatcher.dispatchUserEvent(user, failureData);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLogin((Void[]) params);
    }
}
