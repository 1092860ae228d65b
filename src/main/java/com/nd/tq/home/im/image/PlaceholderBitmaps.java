/*
 * Fallback avatars decoded once at interface initialization; the gray one is derived from the
 * default.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;

import com.nd.android.u.chat.image.ImageManager;

public interface PlaceholderBitmaps {
	
	public static Bitmap defaultBitmap = ImageManager.decodeResource(2130838211);   // 默认头像
	
	public static Bitmap grayBitmap = GrayscaleUtil.toGrayscale(defaultBitmap);   // 灰化的默认头像
	
}
