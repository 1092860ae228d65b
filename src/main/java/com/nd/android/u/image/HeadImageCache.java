/*
 * Shares two default avatar bitmaps: one loaded from a drawable resource and a gray copy derived
 * from it.
 */
package com.nd.android.u.image;

import android.graphics.Bitmap;

import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.uap.yqcz.R;

public interface HeadImageCache {
	
	static final Bitmap mDefaultBitmap = ImageManager.drawableToBitmap(R.drawable.face1);
	static final Bitmap mDefaultGrayBitmap = ToGrayImageUtils.toGrayImage(mDefaultBitmap);
	
}
