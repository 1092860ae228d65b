/*
 * Reacts to the loading of the rendered photo on the bake-result screen. When the image arrives,
 * it stops the loading animation and starts the shine animation with 750 as its argument. On
 * failure it only shows a toast and leaves the animations as they are. Cancel and start events are
 * ignored.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 漂亮图片加载进动画中
 * 
 */
class BakeImageListener implements ImageLoadingListener {
    final CloundBakeResultActivity activity;

    BakeImageListener(CloundBakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        activity.stopAnimation(activity.loadingImage);
        activity.startAnimation(activity.shineImage, 750);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        ToastUtil.show(activity.albumImage.getContext(), "渲染成功,漂亮的照片加载失败了!");
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }
}
