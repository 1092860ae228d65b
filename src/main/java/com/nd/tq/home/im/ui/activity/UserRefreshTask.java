/*
 * Background task that reloads the account user's profile by uid and stores it as the current user
 * in GlobalVariable. It always reports OK, and whatever loadUser returns is stored without a
 * check.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.friend.ApiFactory;

class UserRefreshTask extends ApiTask {
    final PhotographyActivity activity;

    UserRefreshTask(PhotographyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        User user = ApiFactory.getInstance().getUserLoader().loadUser(GlobalVariable.getInstance()
                .getAccountUser().getUid());
        GlobalVariable.getInstance().setCurrentUser(user);
        return ResultCode.OK;
    }
}
