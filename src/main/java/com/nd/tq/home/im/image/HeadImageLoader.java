/*
 * Loads avatars in the background. Each request enters a bounded queue and also submits a
 * FetchThread to a four-thread pool, which drains the queue through HeadImageCache. Results come
 * back through ResultHandler, which notifies listeners registered under the same HeadImage key.
 * Refresh methods drop both gray and color cached copies, update stored user data and queue a new
 * color load.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于头像加载的类。支持以下功能：
 * <p/>
 * ＊从URL加载头像，并保存到本地磁盘（根据UID保存）。
 * <p/>
 * ＊提供灰化或不灰化的头像。
 * <p/>
 * ＊支持提前请求加载头像，并提供回调监听器，在头像加载完毕后通知请求者。
 * 
 */
public class HeadImageLoader
{

	BlockingQueue queue;
	HashMap listeners;
	private ExecutorService executor;
	HeadImageCache cache;
	Handler handler;

	public HeadImageLoader()
	{
		queue = new ArrayBlockingQueue( 40, false );
		listeners = new HashMap();
		// number of threads
		executor = Executors.newFixedThreadPool( 4 );
		cache = new HeadImageCache( UApplication.getAppContext() );
		// ResultHandler uses Handler's default constructor, which binds to the constructing
		// thread's Looper. The loader must therefore be made on a Looper thread, and listeners run
		// there.
		handler = new ResultHandler( this );

	}

	/**
	 * Add newly arrived uncached head-image to the queue.
	 * 
	 * @param image
	 *            the head-image to load.
	 */
	private void enqueue( HeadImage image ) throws InterruptedException
	{
		// Duplicate detection uses HeadImage.equals, so a repeat request for the same uid, gray
		// flag and URL is dropped.
		if ( queue.contains( image ) )
			return;

		// drop the oldest one when the queue is full.
		if ( queue.size() == 40 )
			queue.poll();

		queue.put( image );
	}

	private void cacheBitmap( long uid, Bitmap bitmap )
	{
		// Stored under the color key; HeadImageCache grays on load when a gray variant is asked
		// for.
		HeadImage bigImage = new HeadImage( uid, false );
		cache.saveBitmap( bigImage.getFileName(), bitmap, 100 );
		cache.putBitmap( bigImage, bitmap );
	}

	private void requestLoad( HeadImage image )
	{
		if ( image != null && image.getUrl() != null )
		{
			try
			{
				enqueue( image );
			}
			catch ( InterruptedException e )
			{
				e.printStackTrace();
			}
		}

		// A worker is submitted even when nothing was queued; it exits after one empty 3 ms poll.
		executor.submit( new FetchThread( this ) );
	}

	public HeadImageCache getCache()
	{
		return cache;
	}

	public void invalidate( long uid )
	{
		if ( uid == 0 )
			return;

		// Both variants are cleared from memory, and each call also deletes the same uid file.
		HeadImage image = new HeadImage( uid, true );
		cache.removeCache( image );
		image.setGray( false );
		cache.removeCache( image );
	}

	/**
	 * 刷新某个用户的头像，并重新加载头像
	 * 
	 * @param uid
	 * @param bitmap
	 */
	public void refreshUser( long uid, Bitmap bitmap )
	{
		invalidate( uid );
		if ( bitmap != null )
			cacheBitmap( uid, bitmap );

		// Another user's cached record is inserted; the current user's record is updated.
		if(uid != GlobalVariable.getInstance().getCurrentUserId()){
			User  user =  UserCache.getInstance().getUser(uid);
			if(user!= null){                                                   
				DaoFactory.getInstance().getUserDao().insert(user);
			}
		}else if(GlobalVariable.getInstance().getCurrentUser() != null){
			DaoFactory.getInstance().getUserDao().update(GlobalVariable.getInstance().getCurrentUser());
		}

		requestLoad( new HeadImage( uid, false ) );
	}
	
	
	
	public void refreshUserName( long uid, String name, int checkCode)
	{
		invalidate( uid );
			
		if(GlobalVariable.getInstance().getCurrentUser() != null){
			DaoFactory.getInstance().getUserDao().update(GlobalVariable.getInstance().getCurrentUser());
		}
		requestLoad( new HeadImage( uid, false ) );
		
	}
	
	
	
}
