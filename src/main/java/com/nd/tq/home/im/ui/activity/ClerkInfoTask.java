/*
 * Listens to the clerk info API task and updates ClerkInfoDetailActivity around it. On start it
 * shows a progress dialog; on finish it closes the dialog and shows the outcome according to
 * activity.index. Index 0 fills the profile views from activity.clerk, which LoadClerkInfoTask
 * sets in runTask. Indexes 1 to 3 show a success toast for a note change, a friend removal or a
 * blacklist addition. After any result, a loadTask that is still running is cancelled.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.AsyncTask;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.codec.ToastUtil;

class ClerkInfoTask extends BaseTaskListener{

    final ClerkInfoDetailActivity activity;

    ClerkInfoTask(ClerkInfoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only index 0 reports errors. A tag containing "400" gives the user-not-found toast, and any
     * other tag gives the generic failure text; other indexes fail without a message.
     */
    private void showError(String uid) {
        switch (activity.index){
            case 0 : {
                if(uid.contains("400")){
                    ToastUtil.showToastText(activity, "用户不存在!");
                } else {
                    ToastUtil.showToastText(activity, "顾客信息获取失败!");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onTaskStart(ApiTask task) {
        super.onTaskStart(task);
        activity.showProgress2("顾客信息", "信息获取中.....");
    }

    @Override
    public void onTaskResult(ApiTask task, ResultCode result) {
        super.onTaskResult(task, result);

        // The null check lets a result be handled even when no second progress dialog exists.
        if (activity.progressDialog2 != null) {
            activity.progressDialog2.dismiss();
        }

        // Each index maps to one operation, so the same listener can serve loading, note editing,
        // removal and blacklisting.
        if (result == ResultCode.OK) {
            switch (activity.index){
                case 0: {
                    activity.nameView.setText(activity.clerk.getUsername());
                    activity.jobView.setText(activity.clerk.getNickname());
                    activity.phoneView.setText(activity.clerk.getEducation());
                    activity.emailView.setText(activity.clerk.getBirthcountry());
                    activity.addressView.setText(activity.clerk.getBirthcity());
                    activity.introView.setText(activity.clerk.getSchool());

                    if (activity.clerk != null) {
                        ImageDisplay.displayImage2(activity.avatarView, activity.clerk.getAvatar());
                    }
                }
                break;
                case 1: {
                    ToastUtil.showToastText(activity, "备注修改成功!");
                }
                break;
                case 2: {
                    ToastUtil.showToastText(activity, "成功删除好友!");
                }
                break;
                case 3 : {
                    ToastUtil.showToastText(activity, "成功加入黑名单!");
                }
                break;
            }
        } else {
            // The task's tag is what showError searches for "400".
            showError(task.tag);
        }

        // Only a running loadTask is cancelled, with interruption allowed; finished or pending
        // tasks are left alone.
        if(activity.loadTask != null && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING){
            activity.loadTask.cancel(true);
        }
    }
}
