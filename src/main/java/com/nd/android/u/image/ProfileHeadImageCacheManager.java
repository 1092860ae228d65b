/*
 * Caches and fetches user avatar bitmaps. Callers get a cached bitmap or a default at once, and a
 * miss is queued for background download. get records the caller's callback in mCallbackMap under
 * the HeadImage key. doGetImage pushes the image onto the bounded mUrlList queue and submits a
 * GetImageTask to a four-thread pool. Each task drains the queue through mHeadImageManager.safeGet
 * and posts every result to handler, which calls the callbacks registered for that image and then
 * drops them. Uids whose fetch threw go into errorImageSet until clearCacheByUid or clearErrorData
 * removes them.
 */
package com.nd.android.u.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.yqcz.UApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ProfileHeadImageCacheManager {

	private static final String TAG                    = "ProfileHeadImageCacheManager";

	/**
	 * Bounds the download queue; putUrl drops the oldest entry once 40 are waiting.
	 */
	private static final int    MAXSIZE                = 40;
    public static final String  EXTRA_IMAGE_URL        = "extra_image_url";
    public static final String  EXTRA_BITMAP           = "extra_bitmap";

    public static final int HANDLER_MESSAGE_ID = 1; 
    /**
     * Pending downloads, shared by all GetImageTask instances, which poll it concurrently from
     * pool threads.
     */
    private BlockingQueue<HeadImage>                    mUrlList = new ArrayBlockingQueue<HeadImage>(MAXSIZE, false);
	/**
	 * Callbacks waiting for each image; HeadImage equals and hashCode decide which requests share
	 * one list.
	 */
	private HashMap<HeadImage, ArrayList<ProfileHeadImageCacheCallback>> mCallbackMap = new HashMap<HeadImage, ArrayList<ProfileHeadImageCacheCallback>>();
	/**
	 * Synchronized because pool threads add failed uids while other threads read or clear the set.
	 */
	private Set<Long> errorImageSet = Collections.synchronizedSet(new HashSet<Long>());
	private HashMap<Long, CountTime> countImageMap = new HashMap<Long, CountTime>();
	
	/**
	 * At most four tasks run at once; each loops on the shared queue, so several can drain it in
	 * parallel.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(4);
	private HeadImageManager mHeadImageManager = null;

	public ProfileHeadImageCacheManager() {
		mHeadImageManager = new HeadImageManager(UApplication.getContext());
		
	}

	

	/**
	 * Looks up the url for uid in GlobalVariable and delegates to the full overload.
	 */
	public Bitmap get(long uid, int sysavatar, boolean isGray , boolean update ,ProfileHeadImageCacheCallback callback){
		String url = GlobalVariable.getInstance().getImageUrl(uid);
		return get(uid, sysavatar,url,isGray, update,callback);
	}
	
	/**
	 * 从cache管理器中取头像，如不存在则返回默认图片并且doGetImage，如存在直接返回
	 */
	public Bitmap get(long uid, int sysavatar,String url, boolean isToGray,boolean update, ProfileHeadImageCacheCallback callback) {

		Bitmap bitmap = null;
		HeadImage image = new HeadImage(uid, isToGray);
	    // Without an SD card the default is returned at once, with no download queued and no
	    // callback kept.
	    if(!SdCardUtils.isSdCardExist()) return HeadImageCache.mDefaultBitmap;

	    boolean putToDownload = false;
	    
	    if (mHeadImageManager.isContains(image))
	    {
	      bitmap = mHeadImageManager.get(image);
	      // With update false, a cached hit is not returned here but still reaches the final
	      // return unchanged, because the download block below only runs when bitmap is null.
	      if(bitmap != null && update){
	    	  return bitmap;
	      }
	    }
	    
	    /* 非本人且非好友时，头像设为255 */
	    if(uid != GlobalVariable.getInstance().getCurrentUser().getUid() && (FriendCom2.fids == null || !FriendCom2.fids.contains(uid+""))){
	    	// Someone who is neither the current user nor in FriendCom2.fids (or when that list is
	    	// null) gets sysavatar 255 on this request object before it is queued.
	    	image.setSysavatar(255);
	    }
		// 缓存中没有，则加入回调并从网络上下载
	    if(bitmap == null || putToDownload)
	    {
	    	ArrayList<ProfileHeadImageCacheCallback> list = null;
	    	// Callbacks accumulate per image, so two views asking for the same image while a
	    	// download is pending both get refreshed; a null callback is stored and later skipped
	    	// by the handler.
	    	if (mCallbackMap.containsKey(image)){
	    		list = mCallbackMap.get(image);
	    	}
	    	if (list == null){
	    		list = new ArrayList<ProfileHeadImageCacheCallback>(); 
	    	}
	    	list.add(callback);
	    	mCallbackMap.put(image, list);
	    	
	    	doGetImage(image);
	    	
	    	// The caller shows the default until the handler passes the downloaded bitmap to the
	    	// callback.
	    	bitmap = HeadImageCache.mDefaultBitmap;
	    }

	    return bitmap;

	}
	
	// 同步获取头像
	public Bitmap getSynImage(long uid){
		Bitmap bitmap = null;
		HeadImage image = new HeadImage(uid, false);
		// A built-in bitmap for the image's sysavatar wins over any cached or downloaded picture.
		bitmap = mHeadImageManager.getSysavatar(image.getSysavatar(), false);
		if(bitmap == null){
			// A non-zero sysavatar without a built-in bitmap, or an image with no url or a zero
			// uid, yields the default with no fetch.
			if(image.getSysavatar() != 0 || isErrorAvatar(image)){
				bitmap = HeadImageCache.mDefaultBitmap;
			}else{
				
				if(!SdCardUtils.isSdCardExist()) return HeadImageCache.mDefaultBitmap;
                
			    if (mHeadImageManager.isContains(image)){
			      bitmap = mHeadImageManager.get(image);
			    } else {
		    	  try {
					// safeGet runs on the calling thread, so this call blocks until the fetch
					// finishes or fails.
					bitmap = mHeadImageManager.safeGet(image);
				} catch (IOException e) {
					// Fetch errors are only printed; the null check below turns them into the
					// default bitmap.
					e.printStackTrace();
				} catch (HttpException e) {
					e.printStackTrace();
				}
			    }
			    
			    if ( bitmap == null ){
			    	bitmap = HeadImageCache.mDefaultBitmap;
			    }
			}
		}
		return bitmap;
	}

	
	/**
	 * 清空下载队列。
	 */
	public void clearUrls()
	{
		// Only the pending queue is emptied; callbacks already in mCallbackMap stay registered.
		if (this.mUrlList == null || this.mUrlList.size() == 0)
		{
			return;
		}
		this.mUrlList.clear();
	}

	/*
	 * 先从缓存和本地文件中去找，找不到的话返回默认图片
	 */
	public Bitmap getByCache(long uid, int sysavatar, String url, boolean isToGray) {
		// isToGray is forced to false here, so only the color branch further down runs and the
		// gray defaults are not returned.
		isToGray = false;
		Bitmap bitmap = mHeadImageManager.getSysavatar(sysavatar, isToGray);
		if(bitmap != null)return bitmap;
		bitmap = HeadImageCache.mDefaultBitmap;
		HeadImage image = new HeadImage(uid, false);
		// No cache or file lookup happens for a non-zero sysavatar or for an image without url or
		// uid.
		if(sysavatar != 0 || isErrorAvatar(image)){
			return  isToGray?HeadImageCache.mDefaultGrayBitmap : HeadImageCache.mDefaultBitmap;
		}
		if (isToGray){
			bitmap = HeadImageCache.mDefaultGrayBitmap;
			HeadImage image2 = new HeadImage(uid, false);
			if (mHeadImageManager.isContains(image)) {
				bitmap = mHeadImageManager.get(image);
			} else if (mHeadImageManager.isContains(
					image2)) {
				bitmap = ToGrayImageUtils.toGrayImage(mHeadImageManager.get(image2));
				mHeadImageManager.putCache(new HeadImage(uid, isToGray), bitmap);
			} else {
				
				bitmap = mHeadImageManager.lookupFile((image).getFileName());
				if(bitmap == null){
					bitmap = HeadImageCache.mDefaultGrayBitmap;
				}else{
					bitmap = ToGrayImageUtils.toGrayImage(bitmap);
					mHeadImageManager.putCache(image, bitmap);
				}
			}
		} else {
			
			if (mHeadImageManager.isContains(image)) {
				bitmap = mHeadImageManager.get(image);
			}else{
				// A file hit is put into the memory cache so the next call skips the disk.
				bitmap = mHeadImageManager.lookupFile(image.getFileName());
				if(bitmap == null){
					bitmap = HeadImageCache.mDefaultBitmap;
				}else{
					mHeadImageManager.putCache(image, bitmap);
				}
			}
			
		}
		if (bitmap == null) {
			doGetImage(image);
			
			if (image.isGray())
				bitmap = HeadImageCache.mDefaultGrayBitmap;
			else
				bitmap = HeadImageCache.mDefaultBitmap;
		}

		return bitmap;
	}
	
	/**
	 * 清除指定用户的头像缓存。
	 * @param fid
	 */
	public void clearCacheByUid(long fid) {
		if(fid == 0)return;
		// Both gray and color entries for the uid are cleared, and the uid leaves errorImageSet so
		// errorContain no longer reports it.
		HeadImage headImage = new HeadImage(fid, true);;
		
		if (errorImageSet.contains(fid)) {
			errorImageSet.remove(fid);
		}
		mHeadImageManager.clear(headImage);
		headImage.setGray(false);
		mHeadImageManager.clear(headImage);
	}
	
	public void putCache(long fid,Bitmap bitmap){
		HeadImage headImage = new HeadImage(fid, false);
		// Writes the file at quality 100 before caching in memory, so getByCache can find the
		// picture either way.
		mHeadImageManager.writeFile(headImage.getFileName(), bitmap, 100);
		mHeadImageManager.putCache(headImage, bitmap);
	}
	
	/**
	 * 更换头像。1、清除原缓存。2.更改管理器数据库。3.重新下载该头像。
	 * @param fid
	 */
	public void changeUserImage(long fid, Bitmap bitmap) {
		clearCacheByUid(fid);
		
		if(bitmap != null){
			putCache(fid, bitmap);
		}
		
		// For another user, the cached User gets sysavatar 0 and is saved through insertFriend;
		// for the current user, the profile row is updated instead.
		if(fid != GlobalVariable.getInstance().getUid()){
			User user = UserCacheManager.getInstance().getUser(fid);
			if (user != null){
				user.setSysavatar(0);
				DaoFactory.getInstance().getUserInfoDAO().insertFriend(user);
			}
		} else {
			if (GlobalVariable.getInstance().getCurrentUser() != null){
				GlobalVariable.getInstance().getCurrentUser().setSysavatar(0);
				DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(GlobalVariable.getInstance().getCurrentUser());
			}
		}
		
		HeadImage image = new HeadImage(fid, false);
		// The queued download has no callback of its own, so the handler notifies only callbacks
		// that a get call registered for this image.
		doGetImage(image);
	}

	/**
	 * Clears both cached variants, stores the given sysavatar on the current user's record, then
	 * queues a fresh color download.
	 */
	public void changeMyImage(long fid,String url,int sysavatar) {
		clearCacheByUid(fid);
		
		if (GlobalVariable.getInstance().getCurrentUser() != null){
			GlobalVariable.getInstance().getCurrentUser().setSysavatar(sysavatar);
			DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(GlobalVariable.getInstance().getCurrentUser());
		}
		
		HeadImage image = new HeadImage(fid, false);
		doGetImage(image);
	}

	/**
	 * 判断头像是否出错，如果出错我们就直接设置为默认头像
	 */
	public boolean isErrorAvatar(HeadImage headImage) {
		// A null or empty url, or a zero uid, counts as an error.
		if (headImage.getUrl() == null || headImage.getUrl().equals("") || headImage.getUid() == 0) 
			return true;

		return false;
	}
	
	
	public HeadImageManager getHeadImageManager() {
		return mHeadImageManager;
	}
	
	/**
	 * 将对象保存到队列(已存在则不重复添加，队列满时先移除最早的一个)
	 * 
	 * @param headImage
	 * @throws InterruptedException
	 */
	private void putUrl(HeadImage headImage) throws InterruptedException {
		// Duplicates are judged by HeadImage equality; with 40 already queued, the oldest is
		// polled out before the 41st is put.
		if (!mUrlList.contains(headImage))
		{
			if (mUrlList.size() == MAXSIZE)
			{
				mUrlList.poll();
			}
			
			mUrlList.put(headImage);
		}
	}

	/**
	 * 执行下载。1.载入要执行下载的头像。启动线程。
	 * 
	 * @param head
	 */
	private void doGetImage(HeadImage head) {
		// An image without a url is not queued, yet a task is still submitted and just works on
		// whatever else is waiting.
		if (head != null && head.getUrl() != null)
		{
			try {
				putUrl(head);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Each call submits a new task even when others are running; extra tasks exit as soon as
		// the queue is empty.
		executorService.submit(new GetImageTask());
	}

	/**
	 * Extends Thread but is only handed to the executor as a Runnable.
	 */
	private class GetImageTask extends Thread {

		private volatile boolean  mTaskTerminated = false;
		private static final int TIMEOUT       = 3;	
		HeadImage image;
		Bitmap bitmap;
		public GetImageTask() {
		}

		@Override
		public void run() {
			try {
				while (!mTaskTerminated) {
					// Waits at most 3 ms; an empty queue ends the task, so a task lives only while
					// the queue stays non-empty.
					image = mUrlList.poll(TIMEOUT, TimeUnit.MILLISECONDS);
					
					// An empty queue ends this task. A blank url is skipped.
					if (image == null)
					{
						return;
					}
					if (image.getUrl() == null || "".equals(image.getUrl().trim()))
					{
						continue;
					}

					
					// A thrown exception ends the whole loop; images still queued wait for another
					// task.
					bitmap = mHeadImageManager.safeGet(image);
					
					// A null result still notifies callbacks, with a default matching the gray
					// flag.
					if (bitmap == null){
						if (image.isGray()){
							bitmap = HeadImageManager.mDefaultGrayBitmap;
						} else {
							bitmap = HeadImageManager.mDefaultBitmap;
						}
					}

					// The message moves delivery to the handler's thread; image and bitmap go into
					// the bundle because the task's fields are reused on the next pass.
					Message m = handler.obtainMessage(HANDLER_MESSAGE_ID);
					Bundle bundle = m.getData();
					bundle.putSerializable(EXTRA_IMAGE_URL, image);
					bundle.putParcelable(EXTRA_BITMAP, bitmap);
					handler.sendMessage(m);
					bitmap = null;
					
				}
			} catch (HttpException e) {
				// The uid being fetched is marked as failed; its callbacks are never called and
				// stay in mCallbackMap.
				if (image!=null){
					errorImageSet.add(image.getUid());
				}
				e.printStackTrace();
			} catch (IOException e) {
				if (image!=null){
					errorImageSet.add(image.getUid());
				}
			} catch (InterruptedException e) {
				if (image!=null){
					errorImageSet.add(image.getUid());
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				if (image!=null){
					errorImageSet.add(image.getUid());
				}
				//出错时先直接gc,而不显示了。
				System.gc();
			} finally {
				//确保任务在队列为空时关掉
				if (mUrlList.size() <= 0) {
					mTaskTerminated = true;
				}
			}
		}
	}

	/**
	 * Removes only the color variant's pending download and callbacks; a gray request for the same
	 * uid is untouched.
	 */
	public void clear(long uid) {
		HeadImage image = new HeadImage(uid, false);
		if(mUrlList.contains(image)){
			mUrlList.remove(image);
		}
		if(mCallbackMap.containsKey(image)){
			mCallbackMap.remove(image);
		}
	}

	/**
	 * Built without a Looper argument, so messages are handled on the looper of the thread that
	 * creates the manager.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_ID:
				Bundle bundle = msg.getData();
				HeadImage imae = (HeadImage) bundle.getSerializable(EXTRA_IMAGE_URL);
				Bitmap bitmap = (Bitmap)bundle.get(EXTRA_BITMAP);
				// After delivery the entry is removed, so the next get for that image registers
				// anew and queues a new download.
				ArrayList<ProfileHeadImageCacheCallback> list = mCallbackMap.get(imae);
				if (list != null){
					for(ProfileHeadImageCacheCallback callback : list){
						if (callback!=null){
							callback.refresh(imae.getUrl(), imae.isGray(), bitmap);
						}
					}
				}
				mCallbackMap.remove(imae);
				break;
			}
		}
	};
	
	class CountTime {
		int count;
		long refreshTime;
	}

	/**
	 * True when a fetch for this uid threw since the last clear.
	 */
	public boolean errorContain(HeadImage headImage) {
		return errorImageSet.contains(headImage.getUid());
	}

	/**
	 * Resets failure records, so failed uids are no longer reported by errorContain.
	 */
	public void clearErrorData() {
		if (errorImageSet!=null){
			errorImageSet.clear();
		}
		if (countImageMap != null){
			countImageMap.clear();
		}
		
	}
	

}
