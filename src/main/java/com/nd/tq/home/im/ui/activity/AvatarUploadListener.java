/*
 * Drives the avatar upload task's lifecycle for PhotographyActivity. It shows a progress dialog
 * when the task starts and dismisses it when a result arrives. On success it refreshes the cached
 * image for the current user with the activity's smallBitmap, sends a packet, shows a success
 * toast and calls startUpload on the activity. On failure it only shows a toast.
 */
package com.nd.tq.home.im.ui.activity;

import android.util.Log;

import com.nd.android.core.AppConfig;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;

class AvatarUploadListener extends BaseTaskListener {
    final PhotographyActivity activity;

    AvatarUploadListener(PhotographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public String initHttpContext() {
        return "deleteGroup";
    }

    @Override
    public void onTaskStart(ApiTask task) {
        activity.showSaveProgress("更改头像中");
    }

    @Override
    public void onTaskResult(ApiTask task, ResultCode result) {
        // 隐藏Progress
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        // The success branch runs only for OK, and the image loader refresh inside it is skipped
        // when no current user is set.
        if (result == ResultCode.OK) {
            if (GlobalVariable.getInstance().getCurrentUser() != null) {
                Log.v("PhotographyActivity", "清缓存");
                String url = AppConfig.outOapServiceUrl + "/avatar/"
                        + activity.currentUser.getUid() + "?size=middle";
                GlobalVariable.getInstance().getImageLoader()
                        .refreshUser(activity.currentUser.getUid(), activity.smallBitmap);
            }

            PacketSender.getInstance().sendIntPair(0, 0);
            ToastUtil.showToastText(activity, "头像上传成功!");
            activity.startUpload();
        } else {
            ToastUtil.showToastText(activity, "头像上传失败!");
        }
    }
}
