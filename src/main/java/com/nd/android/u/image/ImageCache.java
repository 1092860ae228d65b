/*
 * Declares a URL-keyed bitmap store and two shared bitmaps, decoded once from the start and failed
 * drawables.
 */
package com.nd.android.u.image;

import android.graphics.Bitmap;

import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.uap.yqcz.R;

public interface ImageCache {  
  Bitmap mDefaultUploadBitmap = ImageManager.drawableToBitmap(R.drawable.start);   
	  
  Bitmap mFailDefaultUploadBitmap = ImageManager.drawableToBitmap(R.drawable.failed);
  
  void put(String url, Bitmap bitmap);
  
}
