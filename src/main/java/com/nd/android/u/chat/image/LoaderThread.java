package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/***
 * 下载图片线程
 * 
 *
 */
class LoaderThread extends Thread {
	final BitmapLoader loader;

	LoaderThread(BitmapLoader loader) {
		this.loader = loader;
	}

	/** True means stop loading */
	private volatile boolean stopped = false;

	@Override
	public void run() {
		try {
			while (!stopped) {
				// Try to retrieve a task from the urls, only wait for 100
				// milliseconds.
				this.loader.currentUrl = (String) this.loader.pending.poll(100, TimeUnit.MILLISECONDS);
				// An empty poll returns at once. finally marks the thread stopped, and startLoader
				// starts a new one on the next request.
				if (null == this.loader.currentUrl) {
					// No task, stop this thread. It will be start if new tasks
					// are submitted
					return;
				}

				// Try to download the bitmap; a failed download gives null
				Bitmap defaultBitmap = DefaultBitmaps.startBitmap;
				// An InterruptedException ends the whole thread and marks the current url
				// failed. No message is sent, so its callback is not invoked.
				Bitmap bitmap = this.loader.cache.getOrDownloadBitmap(this.loader.currentUrl);

				// Dispatch the bitmap or null
				Message msg = this.loader.handler.obtainMessage(1);
				Bundle data = msg.getData();
				data.putString("extra_image_url", this.loader.currentUrl);
				data.putParcelable("extra_bitmap", bitmap);
				this.loader.handler.sendMessage(msg);

				if ((bitmap != null) && (!bitmap.isRecycled())) {
				}
			}

		}
		catch (InterruptedException e) {
			this.loader.failedUrls.add(this.loader.currentUrl);
		}
		finally {
			// If there are no tasks to be worked on, we will finish the current
			// worker thread
			if (this.loader.pending.size() <= 0) {
				stopped = true;
			}
		}
	}
}
