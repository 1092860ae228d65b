/*
 * Sizes cached bitmaps in kilobytes, so the maxSize given to the LruCache is also counted in
 * kilobytes.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache {
    final GoodsAdapter owner;

    BitmapLruCache(GoodsAdapter adapter, int maxSize) {
        super(maxSize);
        owner = adapter;
    }

    protected int bitmapSize(Integer key, Bitmap bitmap) {
        // Example: 100 rows of 4096 bytes gives 409600 / 1024 = 400. Integer division drops any
        // remainder, so a bitmap under 1 KB counts as 0.
        return bitmap.getHeight() * bitmap.getRowBytes() / 1024;
    }

    // Size of a cached entry in kilobytes
    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((Integer) key, (Bitmap) value);
    }
}
