/*
 * Loads a bitmap for a URL, trying the shared cache's disk store before a network fetch, and keeps
 * the result in memory keyed by the URL itself.
 */
package com.nd.tq.home.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class UrlImage implements IImageCapturer {

	protected static ImageCache imageCache;

	String mUrl;

	public UrlImage(String url) {
		mUrl = url;
	}

	@Override
	public Bitmap request(Context context) {

		if (imageCache == null) {
			imageCache = ImageCache.getImageCache(context);
		}

		Bitmap bitmap = null;

		if (TextUtils.isEmpty(mUrl)) {
			bitmap = null;
		} else {
			// Zero dimensions are passed to the disk lookup; on a miss the code falls through to
			// BitmapFetchHelper.getBitmap.
			bitmap = imageCache.getBitmapFromDisk(mUrl, 0.0F, 0.0F);
			if (bitmap == null) {
				bitmap = BitmapFetchHelper.getBitmap(mUrl);
			}
			if (bitmap != null) {
				imageCache.cacheBitmapToMemory(mUrl, bitmap);
			}
		}
		return bitmap;
	}

	@Override
	public Bitmap get(Context context) {
		return imageCache == null ? null : imageCache.getBitmapFromMemory(mUrl);
	}

	@Override
	public String getCacheKey() {
		return mUrl;
	}

	/**
	 * Does nothing, so memory entries stay in the cache.
	 */
	@Override
	public void recycle() {
	}
}
