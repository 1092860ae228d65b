/*
 * Background task for the detail screen. After the cache lookup, it returns FAILED at once for
 * shopType 1. For any other type it loads basic user data into activity.currentUser and returns OK
 * only when that result is non-null. currentUser is written here, on the worker thread, and read
 * later by UserInfoLoadTask on an OK result.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.friend.ApiFactory;

class UserInfoFetchTask extends ApiTask {
    final UserInfoDetailActivity activity;

    UserInfoFetchTask(UserInfoDetailActivity activity) {
        this.activity = activity; 
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        // load the user into the cache first
        UserCache.getInstance().getUser(activity.friendId);
        ResultCode resultCode ;
        if (activity.shopType == 1) {
            resultCode = ResultCode.FAILED;

        } else {
            activity.currentUser = ApiFactory.getInstance().getUserLoader().loadUserBasic(activity.friendId);
            resultCode = activity.currentUser == null ? ResultCode.FAILED : ResultCode.OK;

        }
        return resultCode;
    }
}
