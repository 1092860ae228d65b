/*
 * Image source with a slow loadBitmap run on pool threads, a quick getCachedBitmap lookup, and a
 * getKey that matches loads in flight.
 */
package com.nd.tq.home.view.cache;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapSource {

    public Bitmap loadBitmap(Context context);

    public String getKey();

    public Bitmap getCachedBitmap(Context context);

}
