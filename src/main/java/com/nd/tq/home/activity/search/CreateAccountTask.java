/*
 * A ProgressTask that turns the stored user into a named account: it writes the chosen name and
 * password onto the user from UserDao, saves it with updateCurrentUser, then logs in by ticket and
 * fetches user info. onSuccess toasts, hands the resulting user to
 * UserEventDispatcher.dispatchUserRemoved and finishes the activity.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.LoginManager;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ErrorMessages;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.database.UserDao;

class CreateAccountTask extends ProgressTask {
    private User user;
    final SettingCreateAccountActivity activity;
    
    public CreateAccountTask(SettingCreateAccountActivity activity, Context context, int message) {
        super(context, message);
        this.activity = activity;
    }

    protected Integer createAccount(Void params[]) {
        int result = 2131100289;
        user = UserDao.getInstance().getUserFromAccount();
        user.setUsername(activity.account);
        user.setRsaPassword(activity.password);
        com.nd.tq.home.api2.ApiResult apiResult = UserApi.getInstance().updateCurrentUser(user);
        // A non-200 update returns the fixed fallback code at once, skipping both login and the
        // info fetch.
        if(apiResult.getCode() != 200)
            return Integer.valueOf(result);
        result = apiResult.getStatus();
        if(result != 0) {
            errorMessage.append(apiResult.getMessage());
        } else {
            apiResult = UserApi.getInstance().loginByTicket(user);
            if(apiResult.getCode() == 200) {
                result = apiResult.getStatus();
                user = (User)apiResult.getData();
                errorMessage.append(ErrorMessages.getLocalizedError(activity, result));
            }
        }
        // If loginByTicket answered with a non-200 code, result is still the update's 0, so user
        // info is fetched and user stays the locally edited object rather than the server's copy.
        if(result == 0)
            LoginManager.fetchUserInfo();
        return Integer.valueOf(result);
    }

    @Override
    protected void onSuccess() {
        ToastUtil.showToast(activity, 2131100265);
        UserEventDispatcher.dispatchUserRemoved(user);
        activity.finish();
    }

    protected Object doInBackground(Object params[]) {
        return createAccount((Void[])params);
    }
}
