/*
 * Callback that ResultHandler invokes with an image's URL, gray flag and loaded bitmap.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;

public interface OnImageLoadListener {
	public void onImageLoaded(String imageUrl, boolean gray, Bitmap bitmap);
}
