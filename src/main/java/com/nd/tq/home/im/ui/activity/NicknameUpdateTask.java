/*
 * Background task that sends the activity's nickname field to the server and turns the reply into
 * a result code. It leaves a message for the listener in the task tag: the server's message text
 * on failure, or a fixed success text on success. On success it also stores the returned data as
 * the task name, which the listener shows as earned points.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class NicknameUpdateTask extends ApiTask {
    final UserInfoActivity activity;

    NicknameUpdateTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultCode runTask(TaskParams... params) {
        ApiResult result = HomeApi.getInstance().updateNickname(activity.nickname);
        ResultCode resultCode;
        if (result.getStatus() != 0) {
            tag = result.getMessage();
            resultCode = ResultCode.FAILED;
        } else {
            tag = "昵称修改成功";
            setName((String) result.getData());
            resultCode = ResultCode.OK;
        }
        return resultCode;
    }
}
