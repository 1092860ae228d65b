/*
 * Processes the loaded bitmap on its own thread with BitmapUtils.cropAndFlip, sized by the
 * fragment's screen height, then hands the result back to the fragment by posting to favHandler.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.tq.home.util.BitmapUtils;

/**
 * 图片处理线程
 * 
 */
class BlurImageThread extends Thread {
    final ImageLoadListener listener;
    private final Bitmap bitmap;
    private final ImageView imageView;
    private final ImageView backgroundView;

    BlurImageThread(ImageLoadListener listener, Bitmap bitmap, ImageView image, ImageView background) {
        this.listener = listener;
        this.bitmap = bitmap;
        imageView = image;
        backgroundView = background;
    }

    @Override
    public void run() {
    	Bitmap blurBitmap = BitmapUtils.cropAndFlip(bitmap, listener.fragment.getScreenHeight()); 
        // The array holds the original bitmap, the cropAndFlip result, the image view and the
        // background view, in that order, so whatever reads it must use the same order.
        listener.fragment.postObject(2000, listener.fragment.favHandler, new Object[] {bitmap, blurBitmap, imageView, backgroundView});
    }
}
