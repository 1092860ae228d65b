/*
 * Background task that uploads the activity's smallBitmap as the user's avatar. A response status
 * of 0 becomes OK and any other status becomes FAILED, for the task's listener to report.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.api2.UserApi;

class AvatarUploadTask extends ApiTask {
    private String taskName = "UpdateUserTask";
    final PhotographyActivity activity;

    AvatarUploadTask(PhotographyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        if (UserApi.getInstance().uploadAvatar(activity.smallBitmap).getStatus() == 0)
            return ResultCode.OK;
        else
            return ResultCode.FAILED;
    }

}
