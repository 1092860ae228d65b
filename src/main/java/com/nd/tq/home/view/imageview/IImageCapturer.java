/*
 * Image source contract: load a bitmap, fetch it from memory by key, release it.
 */
package com.nd.tq.home.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;

public interface IImageCapturer {
	
	public Bitmap request(Context context);

	public Bitmap get(Context context);

	public String getCacheKey();

	public void recycle();
}
