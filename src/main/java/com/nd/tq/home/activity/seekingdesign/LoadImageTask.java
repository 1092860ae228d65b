/*
 * A queued ImageLoader2 job, run on an executor thread. It decodes one file at its view's size,
 * caches it and posts the result to the UI handler.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadImageTask implements Runnable {

	private final String url;
	private final ImageView imageView;
	final ImageLoader2 imageLoader;

	LoadImageTask(ImageLoader2 loader, ImageView imageView, String url) {
		imageLoader = loader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		ImageSize imageSize = imageLoader.getImageSize(imageView);
		int width = imageSize.width;
		int height = imageSize.height;
		Bitmap decodedBitmap = imageLoader.decodeSampledBitmap(url, width,
				height);
		imageLoader.addBitmapToMemory(url, decodedBitmap);
		LoadedImage imageToLoad = new LoadedImage(imageLoader);
		// The bitmap is read back from the cache, so an entry cached earlier for this path wins
		// over the new decode.
		imageToLoad.bitmap = imageLoader.getBitmapFromMemory(url);
		imageToLoad.imageView = imageView;
		imageToLoad.url = url;
		Message message = Message.obtain();
		message.obj = imageToLoad;
		imageLoader.uiHandler.sendMessage(message);
		// Releasing the permit at the end lets TaskQueueHandler hand out the next task.
		imageLoader.poolSemaphore.release();
	}
}
