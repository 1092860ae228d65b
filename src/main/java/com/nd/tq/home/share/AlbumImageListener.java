/*
 * This image-loader callback acts only on success, where the loaded bitmap is passed with the
 * stored context to ShareHelper.saveImage.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Saves the cloud-render image to the gallery once it has loaded.
 */
class AlbumImageListener implements ImageLoadingListener {
    final AlbumLoadListener owner;
    /**
     * The context is only ever passed to saveImage, and the listener holds it as long as the
     * listener itself lives.
     */
    private final Context context;

    AlbumImageListener(AlbumLoadListener owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ShareHelper.saveImage(context, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
