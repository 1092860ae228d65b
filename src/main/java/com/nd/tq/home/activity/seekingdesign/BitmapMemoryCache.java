package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of ImageLoader2: bitmaps by image path, sizes counted in bytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ImageLoader2 loader;

    BitmapMemoryCache(ImageLoader2 loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
