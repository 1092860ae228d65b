/*
 * Shows images and avatars through a pluggable ImageViewDisplayer; when none is set, a bundled
 * drawable is shown instead.
 */
package com.nd.android.u.chat.image;

import android.widget.ImageView;

import com.nd.android.u.chat.R;

public class FaceDisplay {
    /**
     * Static and shared app-wide; while it is null, both methods fall back to the bundled
     * drawables.
     */
    public static ImageViewDisplayer provider = null;
    
    public static void setImage(ImageView view, int defaultResId, String url) {
        if (provider != null) {
            provider.displayImage(view, defaultResId, url);
        } else {
            view.setImageResource(R.drawable.app_91pp);
        }
    }
    
    public static void setFaceImage(ImageView view, long faceId) {
        if (provider != null) {
            provider.displayAvatar(view, faceId);
        } else {
            view.setImageResource(R.drawable.face);
        }
    }
}
