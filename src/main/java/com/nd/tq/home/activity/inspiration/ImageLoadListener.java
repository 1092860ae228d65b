/*
 * Universal Image Loader listener for the detail fragment's cover. When loading starts it calls
 * setCoverImages with a null bitmap for the image and background views. When loading completes it
 * starts a BlurImageThread, which processes the bitmap off the UI thread and posts the result back
 * to the fragment. Failure and cancellation do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 灵感图片加载监听器
 * 
 */
class ImageLoadListener implements ImageLoadingListener {
    final InspirationFragment fragment;
    private final ImageView imageView;
    private final ImageView backgroundView;

    ImageLoadListener(InspirationFragment fragment, ImageView image, ImageView background) {
        this.fragment = fragment;
        imageView = image;
        backgroundView = background;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.setCoverImages(imageView, backgroundView, null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A bitmap with zero or negative height starts no thread, so the views keep whatever
        // setCoverImages gave them when loading began.
        if (bitmap.getHeight() <= 0)
            return;

        new BlurImageThread(this, bitmap, imageView, backgroundView).start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
