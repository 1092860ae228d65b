/*
 * Logs the given user in with its session on a worker thread and tries once more if the first call
 * returns a non-zero status.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.User;

class SaveUserThread extends Thread{
    
    final MainActivity activity;
    
    private final User user;
    
    SaveUserThread(MainActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        // 重试接口
        ApiResult result = HomeApi.getInstance().loginWithSession(user);
        if (result.getStatus() != 0) {
            // The result of the second attempt is not checked, so at most two calls are made.
            HomeApi.getInstance().loginWithSession(user);
        }
    }
}
