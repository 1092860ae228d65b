/*
 * Logs in on a background thread and, on success, closes the login screen while announcing the
 * user. loadUser stores the returned user on the activity and appends a localized error text for
 * the status, and doInBackground returns that status as the task result.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ErrorMessages;
import com.nd.tq.home.im.codec.ToastUtil;

class LoadUserTask extends ProgressTask {
    
    final LoginActivity activity;
    
    public LoadUserTask(LoginActivity activity, Context context, int message) {
        super(context, message);
        this.activity = activity;
    }
    
    /**
     * If the HTTP code is not 200, the preset error id is returned and currentUser is left
     * untouched.
     */
    protected Integer loadUser(Void... params) {
        int errorId = 2131100282;
        ApiResult result = UserApi.getInstance().login(true);
        if (result.getCode() == 200) {
            errorId = result.getStatus();
            activity.currentUser = (User) result.getData();
            errorMessage.append(ErrorMessages.getLocalizedError(activity, errorId));

        }
        return errorId;
    }
    
    @Override
    protected void onSuccess() {
        ToastUtil.showToast(activity, 2131100260);
        
        // The user is announced as removed, then the activity is finished, and then the same user
        // is announced as updated.
        UserEventDispatcher.dispatchUserRemoved(activity.currentUser);
        activity.finish();
        UserEventDispatcher.dispatchUserUpdated(activity.currentUser);
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return loadUser((Void[]) params);
    }
}
