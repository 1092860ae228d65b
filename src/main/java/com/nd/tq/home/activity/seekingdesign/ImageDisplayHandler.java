/*
 * Runs on the thread that created it and puts a loaded bitmap into its ImageView, but only if the
 * view still shows the path it was loaded for.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageDisplayHandler extends Handler {
	final ImageLoader2 imageLoader;

	ImageDisplayHandler(ImageLoader2 loader) {
		imageLoader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadedImage loadedImage = (LoadedImage) msg.obj;
		ImageView imageView = loadedImage.imageView;
		Bitmap bitmap = loadedImage.bitmap;
		String url = loadedImage.url;
		// displayImage sets the tag to the requested path, so a view recycled for another path in
		// the meantime drops this stale bitmap.
		String tag = imageView.getTag().toString();
		if (tag.equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
