/*
 * Background thread that runs the looper for ImageLoader2's task queue. It publishes workerHandler
 * and then releases initSemaphore, so a waiting addTask can continue.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Looper;

class ImageLoaderThread extends Thread {

	final ImageLoader2 imageLoader;

	ImageLoaderThread(ImageLoader2 loader) {
		imageLoader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		imageLoader.workerHandler = new TaskQueueHandler(this);
		imageLoader.initSemaphore.release();
		Looper.loop();
	}
}
