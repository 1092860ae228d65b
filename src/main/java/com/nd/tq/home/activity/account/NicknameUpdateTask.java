/*
 * Background task that sends the activity's nickname to HomeApi.updateNickname and leaves a
 * message in tag: the server's message on failure, a fixed success text otherwise.
 */
package com.nd.tq.home.activity.account;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class NicknameUpdateTask extends ApiTask {

    final PerfectInfoActivity activity;

    NicknameUpdateTask(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        final ApiResult tr = HomeApi.getInstance().updateNickname(activity.nickname);
        // Any non-zero server status counts as failure.
        if (tr.getStatus() != 0) {
            tag = tr.getMessage();
            return ResultCode.FAILED;
        } else {
            tag = "昵称修改成功";
            return ResultCode.OK;
        }
    }
}
