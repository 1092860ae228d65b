/*
 * Reacts to the avatar upload task. On start it shows a progress dialog. On the result it
 * dismisses the dialog. Success refreshes the cached avatar, sends a packet, toasts, reloads the
 * avatar and starts a PointsFetchThread for the points toast. Failure only shows a toast.
 */
package com.nd.tq.home.activity.account;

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

    AvatarUploadListener(PhotographyActivity photographyActivity) {
        this.activity = photographyActivity;
    }

    @Override
    public String initHttpContext() {
        return "deleteGroup";
    }

    @Override
    public void onTaskStart(final ApiTask task) {
        activity.showProgress("更改头像中");
    }

    @Override
    public void onTaskResult(final ApiTask task, final ResultCode tr) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (tr == ResultCode.OK) {
            // The image loader refresh runs only while a current user is set; it hands the new
            // thumbBitmap to the loader under the user's uid, so later lookups by that uid get the
            // new picture.
            if (GlobalVariable.getInstance().getCurrentUser() != null) {
                Log.v("PhotographyActivity", "清缓存");
                StringBuilder sbUrl = new StringBuilder(
                        String.valueOf(AppConfig.outOapServiceUrl)).append("/avatar/")
                        .append(activity.currentUser.getUid()).append("?size=middle");
                GlobalVariable.getInstance().getImageLoader()
                        .refreshUser(activity.currentUser.getUid(), activity.thumbBitmap);
            }
            PacketSender.getInstance().sendIntPair(0, 0);

            ToastUtil.showToastText(activity, "头像上传成功!");
            activity.loadAvatar();
            // The thread keeps this listener so it can reach the activity's handler and post the
            // points toast back to the handler's thread.
            new PointsFetchThread(this).start();
        } else {
            ToastUtil.showToastText(activity, "头像上传失败!");
        }
    }
}
