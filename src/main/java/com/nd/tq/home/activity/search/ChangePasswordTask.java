/*
 * A ProgressTask that sends the old and new passwords held by SettingChangePwdActivity to
 * UserApi.checkAccount in the background and, on success, shows a toast and closes the activity.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.im.codec.ToastUtil;

class ChangePasswordTask extends com.nd.tq.home.im.ProgressTask {
    final SettingChangePwdActivity activity;
    
    public ChangePasswordTask(SettingChangePwdActivity activity, Context context, int message) {
        super(context, message);
        this.activity = activity;
    }

    protected Integer changePassword(Void params[]) {
        // This fixed code stays the result unless the HTTP code is 200; then the server status
        // replaces it and the server message is appended to errorMessage.
        int result = 2131100290;
        ApiResult apiresult = UserApi.getInstance().checkAccount(activity.oldPassword, activity.newPassword);
        if(apiresult.getCode() == 200) {
            result = apiresult.getStatus();
            errorMessage.append(apiresult.getMessage());
        }
        return Integer.valueOf(result);
    }

    @Override
    protected void onSuccess() {
        ToastUtil.showToast(activity, 2131099877);
        activity.finish();
    }

    protected Object doInBackground(Object params[]) {
        return changePassword((Void[])params);
    }
}
