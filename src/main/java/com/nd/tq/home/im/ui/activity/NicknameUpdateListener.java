/*
 * Handles the nickname update task's lifecycle for UserInfoActivity. It shows progress at start.
 * On the result it dismisses the dialog, toasts the text the task left in its tag, and runs
 * initListener again in both branches. On OK it also sets the activity result, hides the nickname
 * and avatar rows, and writes the new nickname into the in-memory current user and the user DAO.
 */
package com.nd.tq.home.im.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.store.DaoFactory;

class NicknameUpdateListener extends BaseTaskListener {
    final UserInfoActivity activity;

    NicknameUpdateListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public String initHttpContext() {
        return "deleteGroup";
    }

    @Override
    public void onTaskStart(ApiTask task) {
        activity.showProgress("修改个人资料");
    }

    @Override
    public void onTaskResult(ApiTask task, ResultCode result) {
        // 隐藏Progress
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        if (result == ResultCode.OK) {
            // -1 is Activity.RESULT_OK, so a caller that started this screen for a result receives
            // OK.
            activity.setResult(-1);
            // 显示结果
            if (TextUtils.isEmpty(task.getName())) {
                ToastUtil.showToastText(activity.activityContext, task.getTag());
            } else {
                ToastUtil.showToastText(activity.activityContext, task.getTag() + "获得"
                        + task.getName() + "积分");
            }
            // 隐藏昵称设置组件
            activity.nicknameContainer.setVisibility(View.GONE);
            activity.avatarRow.setVisibility(View.GONE);

            GlobalVariable.getInstance().getCurrentUser().setNickname(activity.nickname);
            DaoFactory.getInstance().getUserDao()
                    .update(GlobalVariable.getInstance().getCurrentUser());
            activity.initListener();
        } else {
            ToastUtil.showToastText(activity.activityContext, task.getTag());
            activity.initListener();
        }
    }

}
