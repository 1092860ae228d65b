package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.android.u.chat.ChatGlobals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * <p>
 * Description: 下载图片
 * </p>
 * 
 */
public class BitmapLoader {

	/**
	 * Built from ChatGlobals.appContext, which must be set before this loader is constructed.
	 */
	ImageManager cache = new ImageManager(ChatGlobals.appContext);

	/***下载URL队列 **/
	BlockingQueue pending = new ArrayBlockingQueue(15);

	/** 回调函数 **/
	HashMap callbacks = new HashMap();

	/** 当前下载url **/
	String currentUrl;

	/** 下载图片失败 **/
	Set failedUrls = new HashSet();
	
	/**
	 * startLoader replaces it after it has TERMINATED, because a Thread starts only once.
	 */
	private LoaderThread loaderThread = new LoaderThread(this);
	
	/** 下载结果 **/
	Handler handler = new BitmapHandler(this);

	/***
	 * 加入下载队列，队列满时丢弃最早的一项
	 *
	 */
	private void enqueue(String url) throws InterruptedException {
		// Add the url to the pending queue in one case:
		// 1. not being downloaded
		if (pending.contains(url) == false) {
			// if queue full, poll the oldest entry
			if (pending.remainingCapacity() == 0)
				pending.poll();
			// A url already pending is not added twice. When all 15 slots are taken the oldest
			// is dropped before put.
			pending.put(url);
		}
	}

	/***
	 *开始下载图片
	 *
	 */
	private void startLoader(String url) {
		
		if (url != null) {
			try {
				enqueue(url);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If the worker is not started, start it now
		Thread.State state = loaderThread.getState();
		// NEW is started. TERMINATED is replaced by a fresh thread. Any other state is still
		// running and will poll the new url.
		if (Thread.State.NEW == state) {
			loaderThread.start();
		}
		else if (Thread.State.TERMINATED == state) {
			loaderThread = new LoaderThread(this);
			loaderThread.start();
		}
	}

	/***
	 * 调用此函数开始下载， 如果正在下载 不会卡主..
	 * 
	 * @param url
	 * @param callback
	 */
	public Bitmap loadBitmap(String url, BitmapCallback callback) {
		
		// A memory hit returns the bitmap and registers no callback. A miss queues the url and
		// returns DefaultBitmaps.startBitmap.
		Bitmap bitmap = null;
		if (cache.isInMemoryCache(url))
			bitmap = cache.getBitmap(url,true);
		
		// If the image was not in the memory cache, load it
		if (bitmap == null) {
			// One callback per url: a later request for the same url replaces the earlier
			// callback.
			callbacks.put(url, callback);
			startLoader(url);
			// return the placeholder bitmap
			bitmap = DefaultBitmaps.startBitmap;
		}
		return bitmap;
	}
	
	/***
	 * 
	 * 
	 * @param url
	 * @param callback
	 */
	public Bitmap loadBitmapWithTag(String url, BitmapCallback callback,String tag) {
		// Always queues and always returns null. The memory cache and tag are not consulted.
		Bitmap bitmap=null; 
		// If the image was not in the memory cache, load it
		if (bitmap == null) {
			callbacks.put(url, callback);
			startLoader(url);
		}
		return bitmap;
	}
	
	 /**
     * 获取缓存管理
     * 
     * @return
     */
    public ImageManager getCache() {
        return cache;
    }

    /**
     * 设置缓存管理
     * 
     */
    public void setCache(ImageManager cache) {
         this.cache=cache;
    }
	
    /**
     * 将图片放入内存缓存，使用唯一索引
     * @param url
     * @param bitmap
     */
    public void cacheBitmap(String url, Bitmap bitmap) {
    	cache.saveBitmap(url, bitmap);
    }
    
	 public boolean isQueued(String resourcePath) {
	        // Null is never reported as queued.
	        return resourcePath != null && ((currentUrl != null && currentUrl.equals(resourcePath)) || pending.contains(resourcePath));
	    }

	 /**
     * 从缓存读取，放入内存
     * 
     * @param url
     * @param callback
     */
    public Bitmap loadBitmapFromCache(String url, BitmapCallback callback) {
        // Same as loadBitmap, but reads the memory cache with getCachedBitmap.
        Bitmap bitmap = null;
        if ((bitmap == null) && cache.isInMemoryCache(url)) {
            bitmap = cache.getCachedBitmap(url);
        }
        
        // If the image was not in the memory cache, load it
        if (bitmap == null) {
            callbacks.put(url, callback);
            startLoader(url);
            bitmap = DefaultBitmaps.startBitmap;
        }
        return bitmap;
    }
    
    
    /**
     * 清楚下载失败队列
     */
    public void clearFailed() {
        if (failedUrls != null) {
            failedUrls.clear();
        }
    }

    /**
     * 判断是否下载失败
     * 
     * @param url
     * @return
     */
    public boolean isFailed(String url) {
        // Filled by LoaderThread when a download throws. startLoader does not consult it, so a
        // failed url can be queued again.
        return failedUrls.contains(url);
    }

    /**
     * 删除下载失败的图片
     * 
     * @param url
     */
    public void removeFailed(String url) {
        if (failedUrls.contains(url)) {
            failedUrls.remove(url);
        }
    }
}
