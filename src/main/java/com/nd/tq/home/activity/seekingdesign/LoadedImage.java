/*
 * Carries a bitmap, its target view and its source path from a load to ImageDisplayHandler.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadedImage {
    Bitmap bitmap;
    ImageView imageView;
    String url;
    final ImageLoader2 imageLoader;
    
    LoadedImage(ImageLoader2 imageloader)
    {
        imageLoader = imageloader;
    }
}
