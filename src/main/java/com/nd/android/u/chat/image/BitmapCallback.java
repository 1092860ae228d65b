/*
 * Receives the bitmap, possibly null, that was loaded for a requested URL.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;

/**
 * 每一类型的图像回调行为
 * 
 */
public interface BitmapCallback {
	void onBitmapLoaded(String url, Bitmap bitmap);
}
