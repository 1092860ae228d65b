/*
 * Loads a bitmap from a local file, downsampled toward a target size converted from dip to pixels,
 * and stores it in a memory cache that every LocalImage shares. request has to run before get can
 * return anything, because request creates the shared cache and fills it. recycle removes the
 * entry and then recycles the bitmap.
 */
package com.nd.tq.home.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.tq.home.R;
import com.nd.tq.home.util.other.ScreenUtil;

public class LocalImage implements IImageCapturer {
	
	protected String filePath;
	protected int width = 140;
	protected int height = 100;
	protected int sampleSize = 0;
	/**
	 * Static, so all instances share one cache; it is created on the first request call.
	 */
	protected static ImageCache webImageCache;
	protected int defaultImage = R.drawable.loading1;
	
	public LocalImage(String filePath){
		this.filePath = filePath;
		init();
	}
	
	public LocalImage(String filePath,int width, int height) {
		this.filePath = filePath;
		this.width = width;
		this.height = height;
		init();
	}

	private void init() {
		// From here on the target size is in pixels, and the cache key uses these pixel values.
		width = ScreenUtil.dip2px(width);
		height = ScreenUtil.dip2px(height);
	}

	public Bitmap request(Context context) {

		if (webImageCache == null) {
			webImageCache = ImageCache.getImageCache(context);
		}

		Bitmap bitmap = null;
		if (filePath != null) {
			bitmap = getImageResource(context, filePath);
			if (bitmap != null) {
				webImageCache.cacheBitmapToMemory(getCacheKey(), bitmap);
			}
		}

		return bitmap;
	}

	public Bitmap get(Context context) {
		return webImageCache == null ? null : webImageCache.getBitmapFromMemory(getCacheKey());
	}

	public Bitmap getImageResource(Context mContext, String resource) {
		return getSketchPicture(mContext, resource);
	}

	private Bitmap getSketchPicture(final Context mContext, final String sketch) {
		Bitmap bitmap;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sketch, options);

			// Integer division happens before ceil, so a 250-pixel-tall image with height 100
			// gives 250/100 = 2; the larger of the two ratios becomes inSampleSize.
			int outH = (int) Math.ceil(options.outHeight / height);
			int outW = (int) Math.ceil(options.outWidth / width);

			if (outH <= 1 && outW <= 1) {
				options.inSampleSize = 1;
			} else if (outH > outW) {
				options.inSampleSize = outH;
			} else {
				options.inSampleSize = outW;
			}

			// A non-zero value from setSampleSize replaces the computed ratio.
			if (sampleSize != 0) {
				options.inSampleSize = sampleSize;
			}

			options.inJustDecodeBounds = false;

			bitmap = BitmapFetchHelper.getBitmapFromDisk(sketch, options);
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), defaultImage);
		}
		return bitmap;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public LocalImage setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
		return this;
	}

	public int getDefaultImage() {
		return defaultImage;
	}

	public LocalImage setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
		return this;
	}

	public String getCacheKey() {
		return filePath+"_"+width+"_"+height;
	}

	@Override
	public void recycle() {
		if (webImageCache == null) {
			return;
		}
		Bitmap bitmap = webImageCache.getBitmapFromMemory(getCacheKey());
		// The entry is removed before the bitmap is recycled, so a later get cannot return a
		// recycled bitmap.
		if(bitmap != null){
			webImageCache.remove(getCacheKey());
			bitmap.recycle();
		}
	}
}
