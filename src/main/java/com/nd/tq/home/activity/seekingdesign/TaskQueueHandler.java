package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the ImageLoaderThread looper. Each message moves one task from ImageLoader2's queue to
 * the executor, whatever the message contains.
 */
class TaskQueueHandler extends Handler {

	final ImageLoaderThread loaderThread;

	TaskQueueHandler(ImageLoaderThread imageLoaderThread) {
		loaderThread = imageLoaderThread;
	}

	@Override
	public void handleMessage(Message msg) {
		// The task is chosen when the message is handled, not when it was queued, so under LIFO
		// the newest request waiting at that moment runs first.
		Runnable r = loaderThread.imageLoader.getNextTask();
		loaderThread.imageLoader.taskExecutor.execute(r);
		try {
			// Once all permits are taken, this blocks the looper until a LoadImageTask releases
			// one. With 3 permits, the fourth task is submitted, then the looper waits.
			loaderThread.imageLoader.poolSemaphore.acquire();
		} catch (InterruptedException ignore) {

		}
	}
}
