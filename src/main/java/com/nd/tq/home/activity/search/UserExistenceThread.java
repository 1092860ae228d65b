/*
 * Looks up the entered account name on a worker thread and sends what 1 to the activity's handler
 * when user data comes back, or 0 when the data is null.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;

class UserExistenceThread extends Thread {
    final SettingCreateAccountActivity activity;
    
    UserExistenceThread(SettingCreateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        super.run();
        User user = (User)UserApi.getInstance().getUserInfoByName(activity.account).getData();
        boolean exists;
        if(user == null) {
            exists = false;
        } else {
            exists = true;
        }
        activity.handler.sendEmptyMessage(((exists) ? 1 : 0));
    }
}
