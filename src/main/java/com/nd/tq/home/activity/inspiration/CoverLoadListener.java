/*
 * Passes image-loader callbacks for one cover image to InspirationFragment.setCoverImages,
 * together with the cover and placeholder views fixed at construction. When a load starts, it
 * passes a null bitmap. When the load completes, it passes the loaded bitmap. Cancel and failure
 * do nothing, so the views keep whatever state the start call left.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadListener implements ImageLoadingListener {
    final InspirationFragment owner;

    private final ImageView coverView;
    private final ImageView placeholderView;

    CoverLoadListener(InspirationFragment fragment,
                      ImageView cover, ImageView placeholder) {
        owner = fragment;
        coverView = cover;
        placeholderView = placeholder;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        owner.setCoverImages(coverView, placeholderView, arg2);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        owner.setCoverImages(coverView, placeholderView, null);
    }
}
