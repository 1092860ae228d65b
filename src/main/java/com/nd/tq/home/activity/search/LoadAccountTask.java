/*
 * Runs a token login in the background and reports the outcome as user events. On success the
 * loaded account is converted to a user and announced as removed and then as updated. On failure,
 * a user event carries the message the server returned. doInBackground delegates to loadAccount,
 * whose returned status becomes the task result.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.codec.UserConverter;

/**
 * 加载账户信息任务
 * 
 */
class LoadAccountTask extends ProgressTask {

    AccountBean account;
    String message;
    final MainActivity activity;

    public LoadAccountTask(MainActivity activity, Context context, int message) {
        super(context, message);
        this.activity = activity;
    }

    /**
     * When the HTTP code is not 200, the preset error id is returned unchanged and no account or
     * message is stored.
     */
    protected Integer loadAccount(Void... params) {
        int errorId = 2131100282;
        ApiResult result = HomeApi.getInstance().loginByToken("");
        if (result.getCode() == 200) {
            errorId = result.getStatus();
            if (errorId == 0) {
                // account is set only when the status is 0 and otherwise stays null.
                account = (AccountBean) result.getData();
            } else {
                message = "";
                try {
                    // If the data is not a String, the cast fails and the message stays empty.
                    message = (String) result.getData();
                } catch (Exception e) {
                }
            }
            // The server message is appended for both a zero and a non-zero status.
            errorMessage.append(result.getMessage());
        }
        return errorId;
    }

    @Override
    protected void onSuccess() {
        ToastUtil.showToast(context, 2131100260);

        User user = UserConverter.toUser(account);
        UserEventDispatcher.dispatchUserRemoved(user);
        UserEventDispatcher.dispatchUserUpdated(user);
    }

    @Override
    protected void onFailure(int errorId) {
        super.onFailure(errorId);
        // account may still be null here, because it is only set on status 0.
        User user = UserConverter.toUser(account);
        UserEventDispatcher.dispatchUserEvent(user, message);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadAccount((Void[]) params);
    }
}
