/*
 * Fetches the user for the activity's shopId and stores it in activity.clerk. It reports FAILED
 * when the loader gives null and OK otherwise; ClerkInfoTask then reads both the result and the
 * stored clerk.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.im.friend.ApiFactory;

class LoadClerkInfoTask extends ApiTask {

    final ClerkInfoDetailActivity activity;

    LoadClerkInfoTask(ClerkInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        // The field is written even with null, so a failed reload clears a clerk loaded earlier.
        activity.clerk = ApiFactory.getInstance().getUserLoader().loadUser(activity.shopId);
        if (activity.clerk == null) {
            return ResultCode.FAILED;
        }
        return ResultCode.OK;
    }
}
