/*
 * Sets a loaded bitmap on one ImageView.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ViewBitmapCallback implements BitmapCallback {
    private final ImageView view;

    ViewBitmapCallback(ImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Applied only if the view is still tagged with this URL and the bitmap is usable;
        // otherwise the view keeps its current image.
        if (url.equals(view.getTag())) {
            if (bitmap != null && !bitmap.isRecycled()) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
