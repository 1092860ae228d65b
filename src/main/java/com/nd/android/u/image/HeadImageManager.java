/*
 * Loads and caches user head images and bundled system avatars. User bitmaps sit in a map of weak
 * references guarded by synchronizing on this, and their files live in a "face" directory on the
 * SD card, or in internal storage when there is no card. safeGet is the main path. It compares the
 * checkcode stored in the database with the one held in GlobalVariable. If they differ or there is
 * no record, it refreshes the code from the server and downloads the image through fetchImage and
 * put; otherwise it reads the local file and downloads only when that fails. System avatars 1 to
 * 23 come from drawables named "face" plus the id.
 */
package com.nd.android.u.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.image.ImageManagerSupport;
import com.nd.android.u.chat.utils.FileUtils;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpClient;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.uap.bean.HeaderImage;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.com.ImageCom;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.Bitmaphelper;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.UApplication;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class HeadImageManager extends ImageManagerSupport implements HeadImageCache {
    private static final String TAG = "HeadImageManager";
	/**
	 * Keyed by uid; the code here only queries and removes entries.
	 */
	private Map<Long,Long> mUpdateCache = new HashMap<Long, Long>();
    /**
     * Weak references let the GC reclaim bitmaps while the key stays in the map, so a hit must
     * still check ref.get().
     */
    private Map<HeadImage, WeakReference<Bitmap> > mCache = new HashMap<HeadImage, WeakReference<Bitmap> >();
    protected HttpClient mClient = new HttpClient();
    
    /**
     * Keyed by avatar id plus gray flag, so the color and gray versions of one face are cached
     * separately.
     */
    private Map<Sysavatar, WeakReference<Bitmap>> mSysCache = new HashMap<Sysavatar, WeakReference<Bitmap>>();
    
    /**
     * Drops the memory entry and the update entry, then deletes the files on disk; a null
     * headImage is ignored at each step.
     */
    public void clear(HeadImage headImage){
    	synchronized (this) {
    		if (headImage != null && mCache.containsKey(headImage)){
    			mCache.remove(headImage);
    		}
    	}
    	
    	if(headImage != null && mUpdateCache.containsKey(headImage.getUid())){
    		mUpdateCache.remove(headImage.getUid());
    	}
		
		deleteFile(headImage);
    }   
    
    public boolean isContainUpdateTime(long uid){
		return mUpdateCache.containsKey(uid);
    }
    
    public HeadImageManager(Context context) {
        super(context);
    }
    /**
     * A null or empty url returns null without a network call; each call builds a new HttpClient
     * instead of using mClient.
     */
    public Bitmap fetchImage(String url) throws IOException, HttpException {
        if(null != url && !"".equals(url)){
            Bitmap bitmap = new HttpClient().httpRequest( url, null, "GET", null, null, null).asBitmap();
            return bitmap;  
        }else{
            return null;
        }
    }
    
    public void deleteFile(HeadImage headImage){
    	if (null!=headImage) {
	    	if (null!=headImage.getFileName()) {
	    		String filename = headImage.getFileName();
	    		File file=null;
	    		String headfilename = getSdCardFile(filename);
	    		if (SdCardUtils.isSdCardExist()) {
					headfilename = getSdCardFile(filename);
					file= new File(headfilename);
					if (!file.exists()) {
						return ;
					}
					
					file.delete();
				}
	    		headfilename = getPhoneFile(filename);
	    		file = new File(headfilename);
	    		if (file.exists()){
	    			file.delete();
	    		}
	    		
	    	}
	    }
    }
    
    /**
     * Reads the SD card path only when a card exists, otherwise the internal path; neither branch
     * falls back to the other, and a missing file yields null.
     */
    public Bitmap lookupFile(String filename) {
    	Bitmap rBeMap = null;
    	File file =null;
    	String headfilename = getSdCardFile(filename);
		if (SdCardUtils.isSdCardExist()) {
			headfilename = getSdCardFile(filename);
			file= new File(headfilename);
			if (file.exists())
			{
				rBeMap= BitmapFactory.decodeFile(headfilename);
			}
		}else{
			headfilename = getPhoneFile(filename);
    		file= new File(headfilename);
    		if(file.exists()) {
        		// Internal files are decoded as purgeable so the system may drop the pixel memory
        		// under pressure.
        		Options options = new Options();
        		options.inPurgeable = true;
        		options.inJustDecodeBounds = false;
        		try {
        			Class<Options> opt = Options.class;
        		    Field field;
					// Looked up by reflection so decoding still runs where the field does not
					// exist; every failure here is swallowed and the other options still apply.
					field = opt.getField("inNativeAlloc");
					field.setBoolean(options, true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
				} catch (IllegalAccessException e) {
				} catch (NoSuchFieldException e) {
				}
        		rBeMap = BitmapFactory.decodeFile(headfilename, options);
        	}
    	}
		return rBeMap;
    }

	/**
	 * Returns null for id 0 or any id outside 1..23. Example: id 5 with isGray true builds the key
	 * (5, true), loads drawable "face5" or face1 if that name is absent, converts it to gray and
	 * caches the gray copy.
	 */
	public Bitmap getSysavatar(int sysavatarid, boolean isGray) {
		Bitmap bitmap = null;
		if (sysavatarid==0) {
			return bitmap;
		}
		Sysavatar sys = new Sysavatar(sysavatarid, isGray);
		if (sysavatarid<1 ||sysavatarid>23) {
		  	return bitmap;
		} else {
			if (mSysCache.containsKey(sys)) {
				WeakReference<Bitmap> srf = mSysCache.get(sys);
				// A cleared reference falls through and reloads the drawable.
				if (null!=srf&&null!=srf.get()) {
					bitmap = srf.get();
					return bitmap;
				}
			}
			int resId = getBitmapRid(UApplication.getContext(), "face"+sysavatarid);
			if (resId==0) { 
				resId = R.drawable.face1;
			}
			bitmap = ImageManager.drawableToBitmap(resId);
			
			if (bitmap!=null&&isGray) {
				bitmap = ToGrayImageUtils.toGrayImage(bitmap);
			}
			
			if (bitmap!=null) {
				mSysCache.put(sys, new WeakReference<Bitmap>(bitmap));
			}
			
			return bitmap;
		}
	}

	/**
	 * getIdentifier returns 0 when the package has no drawable of that name, which getSysavatar
	 * treats as missing.
	 */
	public int getBitmapRid(Context ct,String bmName) {  
   	 	ApplicationInfo info = ct.getApplicationInfo();
	 	int resID = ct.getResources().getIdentifier(
	 		bmName,  
              "drawable", info.packageName
       );  
        return resID;  
    }  
    /**
     * Downloads only when forced or when contains reports no usable cached image; a null download
     * is logged and nothing is stored.
     */
    public void put(HeadImage info, int quality, boolean forceOverride) throws IOException, HttpAuthException, HttpServerException, HttpException {
    	if (forceOverride || !contains(info)){
    		Bitmap bitmap = fetchImage(info.getUrl());
    		if(bitmap == null) {
    			Log.w(TAG, "Retrieved bitmap is null.");
    		} else {
    			put(info, bitmap, quality);
    		}
    	}       	
    }
    
    /**
     * Same rule as the download variant, but decodes a local file and passes it through
     * Bitmaphelper.resizeBitmap with the MAX_WIDTH and MAX_HEIGHT bounds before storing.
     */
    public void put(File file, HeadImage info, int quality, boolean forceOverride) throws IOException {
    	if(!file.exists()) {
    		Log.w(TAG, file.getName() + " is not exists.");
    		return;
        }
        
    	if (!forceOverride && contains(info)){
    		Log.d(TAG, file.getName() + " is exists");
    		return;
    	}
    	Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
    	bitmap = Bitmaphelper.resizeBitmap(bitmap, MAX_WIDTH, MAX_HEIGHT);
    	if(bitmap == null) {
			Log.w(TAG, "Retrieved bitmap is null.");
		} else {
			put(info, bitmap, quality);
		}
    }
    
    /**
     * Used by safeGet for every image it stores.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 100;
    
    public static final int  MAX_WIDTH = 596;
    public static final int MAX_HEIGHT = 596;
   
    /**
     * Writes the bitmap to disk first, so the file stays in color; only the cached and returned
     * copy is grayed when info.isGray() is set.
     */
    public Bitmap put(HeadImage info, Bitmap bitmap, int quality) {
    	writeFile(info.getFileName(), bitmap, quality);
        synchronized (this) {
        	if(info.isGray()) {
        		bitmap = ToGrayImageUtils.toGrayImage(bitmap);
        	}
        	mCache.put(info, new WeakReference<Bitmap>(bitmap));
        	return bitmap;
        }
    }
    
    public void putCache(HeadImage info, Bitmap bitmap){
    	synchronized (this) {
    		mCache.put(info, new WeakReference<Bitmap>(bitmap));    
    	}  	
    }
    
    /*
     * 头像存放在SD卡（无SD卡时为应用路径）下的face目录
     */
    @Override
    protected String getSdCardFile(String url) {
    	// Builds root/PATH/face/url, where root is the SD card path or the internal files dir, and
    	// creates the directory if needed on every call.
    	StringBuffer hashedUrl = new StringBuffer();
    	
    	if(SdCardUtils.isSdCardExist()) {
    		hashedUrl.append(SdCardUtils.getSdCardPath());
    	} else {
    		hashedUrl.append(((ContextWrapper)mContext).getFilesDir().getAbsolutePath());
    	}
    	hashedUrl.append(Configuration.separatorChar + Configuration.PATH + Configuration.separatorChar + "face");
    	
    	File file = new File(hashedUrl.toString());
		if(!file.isDirectory()) {
			file.mkdirs();
		}    	
    	// Called before the file name is appended, so it gets the directory path.
    	FileUtils.createNomedia(hashedUrl.toString());
    	
    	hashedUrl.append(Configuration.separatorChar + url);
    	return hashedUrl.toString();
    }

    @Override
    protected String getPhoneFile(String url) {
    	StringBuffer hashedUrl = new StringBuffer();
    	hashedUrl.append(((ContextWrapper)mContext).getFilesDir().getAbsolutePath()+ Configuration.separatorChar + Configuration.PATH + Configuration.separatorChar + "face");
    	
    	File file = new File(hashedUrl.toString());
		if(!file.isDirectory()) {
			file.mkdirs();
		}    	
		hashedUrl.append(Configuration.separatorChar + url);
    	return hashedUrl.toString();
    }    
    
    /**
     * Checks key presence only, so an entry whose bitmap was reclaimed still counts, unlike get.
     */
    public boolean isContains(HeadImage info) {
        return mCache.containsKey(info);
    }
    
    /**
     * Returns the grayed or plain bitmap, or null when no local file exists and the download
     * fails; HttpException is logged rather than thrown.
     */
    public Bitmap safeGet(HeadImage info) throws IOException, HttpException {
        Bitmap bitmap = null;
        try {
			String oldcode = "";
			
			HeaderImage headerImager = 
				DaoFactory.getInstance().getHeadImageDao().findHeaderImage(info.getUid());
			if(headerImager != null){
				oldcode = headerImager.getCheckcode();
			}
			//缓存中获取该用户的头像校验码
			String newcode = GlobalVariable.getInstance().getCode(info.getUid());
			
			//本地头像校验码与缓存中保存的比较，是否相同，或者内部默认头像，是否已经改变。
			boolean need2update = true;

			// need2update stays true when either code is empty or the sysavatar is 0xFF. Example:
			// oldcode "a1", newcode "a1", sysavatar 3 gives false, so the local file is tried.
			if(!TextUtils.isEmpty(newcode) && !TextUtils.isEmpty(oldcode) && info.getSysavatar() != 0xFF){
				need2update = !oldcode.equals(newcode);
			}
			
			//需要更新头像或者本地没有头像信息时，从网络下载头像。
			if(need2update || (headerImager == null))
			{
			    try {
                    //重新取得该用户的校验码，用于设置缓存，减少获得校验码的次数。
				    //如果得到的校验码为空且data为1，则沿用本地校验码。
	                JSONObject json = ComFactory.getInstance().getImageCom().getRealCode(info.getUid(), "", oldcode);
	                if(null != json)
	                {
	                    newcode = json.optString("checkcode");
	                    if(TextUtils.isEmpty(newcode))
	                    {
	                        int data = json.optInt("data");
	                        if(data == 1)
	                        {
	                            newcode = oldcode;
	                        }
	                    }
	                }
                } catch (HttpException e) {
                    // A failed code request is only logged, so the download below still runs.
                    e.printStackTrace();
                }
	            
	            // Stored even when empty, which leaves the next call's comparison at need2update
	            // true.
	            GlobalVariable.getInstance().setCode(info.getUid(), newcode);
			
				String avatarUrl = ImageCom.getSingleImageURL(info.getUid(), "");
				// Only a new record gets the computed URL; an existing record keeps its URL and
				// just takes the new checkcode.
				if(headerImager == null)
				{
					headerImager =new HeaderImage();
					headerImager.setUid(info.getUid());
					headerImager.setUrl(avatarUrl);			
				}
				headerImager.setCheckcode(newcode);
				//插入或更新本地的验证码头像数据。
				DaoFactory.getInstance().getHeadImageDao().insertHeadImage(headerImager);
				
	            //开始网络请求头像
				bitmap = fetchImage( avatarUrl);
				if(null != bitmap){
					bitmap = put(info, bitmap, HeadImageManager.DEFAULT_COMPRESS_QUALITY);
				}
			}
			else
			{
				//如果可以从加载本地图片，则直接返回，如果为空，则从网络加载图片
				bitmap = lookupFile(info.getFileName());
				// A local hit is grayed if needed and cached, but not written back, and it returns
				// before the timestamp update below.
				if(bitmap != null){
					//加入缓存
					synchronized (this) {
						if(info.isGray()) {
							bitmap = ToGrayImageUtils.toGrayImage(bitmap);
				        }
						mCache.put(info, new WeakReference<Bitmap>(bitmap));
					}
					return bitmap;
				}

				//本地文件不存在，则重新获取头像下载地址
				 HeaderImage headerImage =
					 DaoFactory.getInstance().getHeadImageDao().findHeaderImage(info.getUid());
				 
				 // Uses the stored URL when a record exists, otherwise the computed single-image
				 // URL.
				 String url;
				 if(null != headerImage){
					 url = headerImage.getUrl();
				 }else{
					 url = ImageCom.getSingleImageURL(info.getUid(), "");
				 }
				 
				 bitmap = fetchImage(url);
				 if(null != bitmap){
					 bitmap = put(info, bitmap, HeadImageManager.DEFAULT_COMPRESS_QUALITY);
				 }
			}
			//更新用户头像的时间戳
			//查询本地数据
			User user = (User)UserCacheManager.getInstance().getUser( info.getUid());
			// Stores the current time in milliseconds as text in the user's imageUrl field after
			// every network path and after a failed local read.
			user.setImageUrl(System.currentTimeMillis() + "");
			// 更新到数据库
			DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(user);
		} catch (HttpException e) {
			e.printStackTrace();
		}
        return bitmap;
    }
    
    /**
     * Returns null when there is no entry or its bitmap was reclaimed.
     */
    public Bitmap get(HeadImage imageUrl) {
    	WeakReference<Bitmap> ref = null;
        synchronized (this) {
        	ref = mCache.get(imageUrl); 
        }
        Bitmap bitmap = null;
        if (ref!=null) {
			bitmap = ref.get();
			if (bitmap!=null) {
				synchronized (this) {
					mCache.put(imageUrl, ref);
				}
				return bitmap;
			}
		}
        return null;
    }

    public boolean contains(HeadImage imageUrl) {
        return get(imageUrl) != mDefaultBitmap;
    }

    /**
     * Clears only the user memory cache; files, mUpdateCache and mSysCache are left as they are.
     */
    public void clear() {
        synchronized (this) {
            mCache.clear();
        }
    }

	/**
	 * Deletes each file in the app's private files list whose name is not in keepers; an empty set
	 * deletes them all. Names are compared exactly as given.
	 */
	public void cleanup(HashSet<String> keepers) {
	    String[] files = mContext.fileList();
	    HashSet<String> hashedUrls = new HashSet<String>();
	    
	    for (String imageUrl : keepers ) {
	        hashedUrls.add(imageUrl);
	    }
	    
	    for (String file : files) {
	        if(!hashedUrls.contains(file)) {
	                mContext.deleteFile(file);
	        }
	    }	
	}

	/**
	 * Key for mSysCache, matching on id and gray flag.
	 */
	class Sysavatar {
		int sysavatarid;
		boolean isGray;
		
		Sysavatar(int sysavatarid, boolean grey) {
			this.sysavatarid = sysavatarid;
			this.isGray = grey;
		}
		
		public int getSysavatarid() {
			return sysavatarid;
		}
		public boolean isGray() {
			return isGray;
		}
		public void setSysavatarid(int sysavatarid) {
			this.sysavatarid = sysavatarid;
		}
		public void setGray(boolean gray) {
			this.isGray = gray;
		}
		
		@Override
		public boolean equals(Object o) {
	        if(o instanceof Sysavatar) {
	        	Sysavatar image = (Sysavatar)o;
	            return this.sysavatarid == image.sysavatarid && this.isGray == image.isGray;
	        }
	        return false;
		}

		/**
		 * A constant hash is consistent with equals, so map lookups are settled by equals on id
		 * and gray flag.
		 */
		@Override
		public int hashCode() {
	        return 0;
	    }
	}

}
