/*
 * Binds user avatars to ImageViews through the application's ProfileHeadImageCacheManager, tagging
 * each view with its url so a later download result is applied only if the view still holds that
 * url.
 */
package com.nd.android.u.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.UApplication;

public class SimpleHeadImageLoader {

    private static final String TAG = "SimpleHeadImageLoader";

    private static void display(ImageView imageView, long uid, int sysavatar, String url, boolean toGrayImage, boolean update) {
        if (imageView != null) {
            // An empty url shows the default and clears the tag, so any pending callback for this
            // view no longer matches.
            if (url == null || "".equals(url)) {
                if (toGrayImage) {
                    imageView.setImageBitmap(HeadImageManager.mDefaultGrayBitmap);
                } else {
                    imageView.setImageBitmap(HeadImageManager.mDefaultBitmap);
                }
                imageView.setTag(null);
                return;
            }

            imageView.setTag(url);

            // The view shows the returned bitmap at once, usually the default on a miss, and the
            // callback swaps in the downloaded one later.
            imageView.setImageBitmap(UApplication.getmProfileHeadImageCacheManager().get(uid, sysavatar, url, toGrayImage, update, createImageViewCallback(imageView)));
        }
    }

    public static void display(ImageView imageView, long uid) {
        // Uses the url stored for uid, a color image and update false.
        display(imageView, uid, 1, GlobalVariable.getInstance().getImageUrl(uid), false, false);
    }

    public static void display(ImageView imageView, long uid, boolean update) {
        display(imageView, uid, 1, GlobalVariable.getInstance().getImageUrl(uid), false, update);
    }

    public static ProfileHeadImageCacheCallback createImageViewCallback(final ImageView imageView) {
        return new ProfileHeadImageCacheCallback() {
            @Override
            public void refresh(String url, boolean isToGray, Bitmap bitmap) {
                // The tag check keeps a late result from overwriting a view that has since been
                // bound to another url.
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
    }
}
