/*
 * An LruCache of bitmaps keyed by integer whose entry sizes are counted in kilobytes, so the
 * capacity passed to the constructor must also be in kilobytes.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache2 extends LruCache<Integer, Bitmap> {

    BitmapLruCache2(final GoodsAdapter2 adapter, int size) {
        super(size);
        host = adapter;
    }

    @Override
    protected int sizeOf(Integer key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(Integer key, Bitmap bitmap) {
        // Row bytes times rows gives the pixel buffer size in bytes, and integer division turns it
        // into kilobytes. For example, 4096*100/1024 = 400.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    final GoodsAdapter2 host;
}
