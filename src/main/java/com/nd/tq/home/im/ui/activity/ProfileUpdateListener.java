/*
 * Listener for a profile refresh task in PhotographyActivity. It does nothing when the task
 * starts. When the result arrives it dismisses any progress dialog, then calls refreshUser on OK
 * or shows a failure toast otherwise.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.codec.ToastUtil;

class ProfileUpdateListener extends BaseTaskListener {
    final PhotographyActivity activity;

    ProfileUpdateListener(PhotographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStart(ApiTask task) {

    }

    @Override
    public void onTaskResult(ApiTask task, ResultCode result) {
        // 隐藏Progress
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        if (result == ResultCode.OK) {
            activity.refreshUser();
        } else {
            ToastUtil.showToastText(activity, "更新个人资料失败");
        }
    }
}
