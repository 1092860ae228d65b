/*
 * Listener for the detail screen's load task. On start, it shows a loading dialog titled for a
 * merchant when shopType is 1 and for a customer otherwise. On result, it dismisses the dialog
 * and, on OK for non-merchant types, copies avatar, nickname, real name, country and sex from
 * currentUser into the views. A non-OK result shows a toast chosen by shopType. Last, a loadTask
 * still reported RUNNING is cancelled.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class UserInfoLoadTask extends BaseTaskListener {
    final UserInfoDetailActivity activity;

    UserInfoLoadTask(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStart(ApiTask task) {
        super.onTaskStart(task);
        if (activity.shopType == 1) {
            activity.showLoadingDialog("商家信息", "信息获取中.....");
        } else {
            activity.showLoadingDialog("顾客信息", "信息获取中.....");
        }

    }
    @Override
    public void onTaskResult(ApiTask task, ResultCode resultCode) {
        super.onTaskResult(task, resultCode);
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
        }
        if (resultCode == ResultCode.OK) {   
            
            // For shopType 1, an OK result leaves the views untouched, and UserInfoFetchTask
            // returns FAILED for that type anyway.
            if (activity.shopType != 1) {

                // UserInfoFetchTask returns OK only after loading a non-null user, so currentUser
                // is set when this runs.
                ImageDisplay.displayImage2(activity.badgeImage, activity.currentUser.getAvatar());
                activity.statusTextView.setText(activity.currentUser.getNickname());
                activity.noteTextView.setText(activity.currentUser.getRealname());
                activity.alertTextView.setText(activity.currentUser.getResidecountry());
                
                // The literal is the receiver of equals, so a null sex reaches the else branch and
                // hides the image without throwing.
                if ("男".equals(activity.currentUser.getSex())) {
                	activity.avatarImage.setVisibility(View.VISIBLE);
                	activity.avatarImage.setImageResource(R.drawable.avatar_male);
                } else if ("女".equals(activity.currentUser.getSex())) {
                	activity.avatarImage.setVisibility(View.VISIBLE);
                	activity.avatarImage.setImageResource(R.drawable.avatar_male);
                } else {
                	activity.avatarImage.setVisibility(View.GONE);
                }
            }
        } else {
            if (activity.shopType == 1 ) {
                ToastUtil.showToastText(activity, "测试数据请勿惊慌!该商家未审核");

            } else {
                ToastUtil.showToastText(activity, "用户信息获取失败，用户不存在!");
            }
        }
        // cancel(true) also interrupts the task's thread if it is still marked RUNNING when this
        // result arrives.
        if (null != activity.loadTask && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.loadTask.cancel(true);
        }
    }
}
