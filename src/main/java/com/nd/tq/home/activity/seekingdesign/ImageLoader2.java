/*
 * Loads local image files into ImageViews in the background and keeps decoded bitmaps in a memory
 * cache, as a process-wide singleton. displayImage posts a cached bitmap straight to uiHandler;
 * otherwise it queues a LoadImageTask and pings workerHandler. On the ImageLoaderThread looper,
 * TaskQueueHandler takes tasks in loadOrder and passes them to taskExecutor, with poolSemaphore
 * capping how far it runs ahead. Each task decodes a downsampled bitmap sized to its view, caches
 * it and posts it to ImageDisplayHandler. initSemaphore makes the first addTask wait until the
 * looper thread has created workerHandler.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader2 {

	ExecutorService taskExecutor;
	private Thread loaderThread;
	// initSemaphore waits for the worker handler; poolSemaphore limits running tasks
	volatile Semaphore initSemaphore, poolSemaphore;
	Handler workerHandler, uiHandler;
	private static volatile ImageLoader2 instance;
	private android.support.v4.util.LruCache memoryCache;
	private LinkedList taskQueue;
	private int threadCount;
	private LoadOrder loadOrder;

	/**
	 * The loader thread is started inside init, so initSemaphore must exist before that call.
	 */
	private ImageLoader2(int threadCount, LoadOrder loadOrder) {
		this.threadCount = 1;
		this.loadOrder = LoadOrder.LIFO;
		initSemaphore = new Semaphore(0);

		init(threadCount, loadOrder);
	}

	/**
	 * Returns the power-free shrink factor for decoding, applied only when both sides exceed the
	 * request: 1200x800 for 300x400 gives max(round(4.0), round(2.0)) = 4.
	 */
	private int calculateInSampleSize(
			android.graphics.BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int inSampleSize = 1;
		int width = options.outWidth;
		int height = options.outHeight;

		if (width > reqWidth && height > reqHeight) {
			inSampleSize = Math.max(Math.round((float) width
					/ (float) reqWidth), Math.round((float) height
					/ (float) reqHeight));
		}
		return inSampleSize;
	}

	/**
	 * Reads a private int field of ImageView by reflection and accepts only positive values below
	 * Integer.MAX_VALUE; an unset limit, a missing field or any exception yields 0.
	 */
	private static int readImageViewField(Object object, String fieldName) {
		try {
			Field f = ImageView.class.getDeclaredField(fieldName);
			f.setAccessible(true);
			int i = ((Integer) f.get(object)).intValue();
			if ((i > 0) && (i < 2147483647)) {
				Log.e("TAG", new StringBuilder(String.valueOf(i)).toString());
				return i;
			}
		} catch (Exception ignore) {
		}
		return 0;
	}

	Bitmap getBitmapFromMemory(String imagePath) {
		return (Bitmap) memoryCache.get(imagePath);
	}

	/**
	 * The first pass with inJustDecodeBounds only fills outWidth and outHeight without allocating
	 * pixels. The second pass decodes with the computed sample size.
	 */
	Bitmap decodeSampledBitmap(String fileFullName, int reqWidth,
			int reqHeight) {
		final android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileFullName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(fileFullName, options);
	}

	/**
	 * Double-checked locking on the volatile field; the arguments only take effect on the first
	 * call that creates the instance.
	 */
	public static ImageLoader2 getInstance(int threadCount, LoadOrder loadOrder) {
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				if (instance == null)
					instance = new ImageLoader2(threadCount, loadOrder);
			}
		}
		return instance;
	}

	/**
	 * Each side falls back in turn: the measured size (skipped for WRAP_CONTENT, which is -2), the
	 * layout parameter, the view's max size field, and finally the screen size.
	 */
	ImageSize getImageSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize(this);
		DisplayMetrics displayMetrics = imageView.getContext().getResources()
				.getDisplayMetrics();

		android.view.ViewGroup.LayoutParams vl = imageView.getLayoutParams();
		int width = vl.width == -2 ? 0 : imageView.getWidth();
		if (width <= 0) {
			width = vl.width;
		}
		if (width <= 0) {
			width = readImageViewField(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}
		int height = vl.height == -2 ? 0 : imageView.getHeight();
		if (height <= 0) {
			height = vl.height;
		}
		if (height <= 0) {
			height = readImageViewField(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}

	/**
	 * Under FIFO the oldest queued task is taken, and under LIFO the most recent one, so a
	 * fast-scrolled list loads its visible rows first.
	 */
	final synchronized Runnable getNextTask() {
		Runnable result = null;
		if (loadOrder == LoadOrder.FIFO) {
			result = (Runnable) taskQueue.removeFirst();
		} else if (loadOrder == LoadOrder.LIFO) {
			result = (Runnable) taskQueue.removeLast();
		}
		return result;
	}

	/**
	 * An entry already cached for the path is kept, and a null decode result is not stored.
	 */
	void addBitmapToMemory(String imagePath, Bitmap bitmap) {
		if ((getBitmapFromMemory(imagePath) == null) && (bitmap != null)) {
			memoryCache.put(imagePath, bitmap);
		}
	}

	/**
	 * Synchronized with getNextTask, so the queue is never changed and read at the same time.
	 */
	private synchronized void addTask(Runnable runnable) {
		try {
			if (workerHandler == null)
				initSemaphore.acquire();
		} catch (InterruptedException ignore) {
		}
		taskQueue.add(runnable);
		// Each message makes TaskQueueHandler take exactly one task, keeping messages and queued
		// tasks one to one.
		workerHandler.sendEmptyMessage(272);
	}

	private void init(int threadCount, LoadOrder loadOrder) {
		loaderThread = new ImageLoaderThread(this);
		loaderThread.start();

		// An eighth of the maximum heap becomes the size passed to BitmapMemoryCache.
		int measuredSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new BitmapMemoryCache(this, measuredSize);

		taskExecutor = Executors.newFixedThreadPool(threadCount);
		poolSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList();
		this.loadOrder = loadOrder == null ? LoadOrder.LIFO : loadOrder;
	}

	public void displayImage(String path, ImageView imageView) {
		// The tag must be set before any load starts, since ImageDisplayHandler compares it with
		// the loaded path.
		imageView.setTag(path);
		if (uiHandler == null) {
			// The handler is created lazily on the calling thread's looper, so the first call has
			// to come from the UI thread.
			uiHandler = new ImageDisplayHandler(this);
		}
		Bitmap bmp = getBitmapFromMemory(path);
		if (bmp != null) {
			LoadedImage imageToLoad = new LoadedImage(this);
			imageToLoad.bitmap = bmp;
			imageToLoad.imageView = imageView;
			imageToLoad.url = path;

			Message message = Message.obtain();
			message.obj = imageToLoad;
			uiHandler.sendMessage(message);
		} else {
			addTask(new LoadImageTask(this, imageView, path));
		}
	}
}
