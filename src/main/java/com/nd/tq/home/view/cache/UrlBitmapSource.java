/*
 * Loads a web image scaled to the screen width and a height of 225, first from the disk cache and
 * then by download, and stores every loaded bitmap in the memory cache. Until a first loadBitmap
 * sets sharedCache, getCachedBitmap returns null unless cache has been assigned.
 */
package com.nd.tq.home.view.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.tq.home.config.AppState;

public class UrlBitmapSource implements BitmapSource {

    protected static BitmapCache sharedCache;

    protected BitmapCache cache;
    protected String url;
    protected boolean downloading = false;
    protected boolean cancelled = false;
    protected Integer sampleSize = null;
    protected boolean decoded = false;
    protected boolean recycled = false;

    protected float width = 0;
    protected float height = 0;
    private boolean retryEnabled = true;
    private int retryCount = 0;

    public UrlBitmapSource(String url) {
        this.width = AppState.screenSize[0];
        this.height = 225.0F;
        this.setUrl(url);
    }

    private BitmapCache getCache() {
        return cache == null ? sharedCache : cache;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
        if (getCache() == null) {
            sharedCache = BitmapCache.getInstance(context);
        }
        Bitmap b = null;
        if (!TextUtils.isEmpty(url)) {
            b = getCache().getFileBitmap(url, width, height);
            // Downloads are tried only while fewer than three have failed on this instance. Once
            // one succeeds, later calls rely on the disk cache alone.
            if (b == null && retryEnabled && retryCount < 3) {
                b = BitmapFileUtils.loadScaledBitmap(url, width, height);
                if (b == null) {
                    retryCount++;
                } else {
                    retryEnabled = false;
                }
            }
            if (b != null) {
                getCache().putBitmap(url, b);
            }
        }
        return b;
    }

    @Override
    public String getKey() {
        // Matches BitmapCache.getCacheKey for a non-empty URL, so "a" gives "97"; an empty or null
        // URL gives "".
        return TextUtils.isEmpty(url) ? "" : new StringBuilder().append(
                url.hashCode()).toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Bitmap getCachedBitmap(Context context) {
        return getCache() == null ? null : getCache().getBitmap(url);
    }

}
