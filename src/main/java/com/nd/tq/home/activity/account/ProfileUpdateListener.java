/*
 * Listener for a profile update task. Start does nothing. On the result it dismisses any progress
 * dialog; success then calls refreshCurrentUser and failure shows a toast.
 */
package com.nd.tq.home.activity.account;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.codec.ToastUtil;

class ProfileUpdateListener extends BaseTaskListener {

    final PhotographyActivity activity;

    ProfileUpdateListener(PhotographyActivity photographyActivity) {
        this.activity = photographyActivity;
    }

    @Override
    public void onTaskStart(final ApiTask task) {
    }

    @Override
    public void onTaskResult(final ApiTask task, final ResultCode tr) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (tr == ResultCode.OK) {
            activity.refreshCurrentUser();
        } else {
            ToastUtil.showToastText(activity, "更新个人资料失败");
        }
    }
}
