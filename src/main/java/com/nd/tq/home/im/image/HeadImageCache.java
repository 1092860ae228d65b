/*
 * Stores head-image bitmaps on disk and in memory. Files named by uid go in a face folder under
 * external storage when it is mounted, otherwise under the app's files directory. Decoded bitmaps
 * sit in a map of weak references keyed by HeadImage. loadBitmap either reads the stored file or
 * refreshes the user's record through remote APIs and downloads the avatar again. New bitmaps go
 * through cacheBitmap, which saves the color version and keeps a grayed copy in memory when one is
 * asked for.
 */
package com.nd.tq.home.im.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.image.BitmapStore;
import com.nd.android.u.chat.util.FileUtil;
import com.nd.android.net.http.ApacheHttpRequester;
import com.nd.android.net.http.ApiException;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.business.UserRecord;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.codec.StorageUtil;
import com.nd.tq.home.im.friend.ApiFactory;
import com.nd.tq.home.im.friend.ImageCommentApi;
import com.nd.tq.home.im.store.DaoFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeadImageCache extends BitmapStore implements PlaceholderBitmaps
{
	private Map loadedUids = new HashMap();  //  TODO  没有起到它应该起的作用，而且取用时没同步，有待清理
	/**
	 * Values are WeakReference, so an entry's bitmap can be collected once nothing else holds it.
	 */
	private Map bitmapCache = new HashMap();
	protected ApacheHttpRequester downloader = new ApacheHttpRequester();
	
	private Map tasks = new HashMap();
	

	public HeadImageCache(Context p_context)
	{
		super(p_context);		
	}
	

	public Bitmap cacheBitmap(HeadImage image, Bitmap bitmap, int quality)
	{
		// The file is written before graying, so the disk copy stays in color and one file serves
		// both variants.
		saveBitmap(image.getFileName(), bitmap, quality);	
		synchronized (this) 
		{
			if (image.isGray())
			{
					bitmap = GrayscaleUtil.toGrayscale(bitmap);
			}
			bitmapCache.put(image, new WeakReference(bitmap));
			return bitmap;
		}
	}


	

	/**
	 * 创建头像目录，并且返回文件路径
	 **/
	@Override
	protected String resolvePath( String p_fileName )
	{
		StringBuffer sb = new StringBuffer();
		// Uses external storage when mounted, otherwise the app's files directory. loadBitmapFromFile
		// and deleteCache pick the same branch so they find the same file.
		if (StorageUtil.isExternalStorageMounted())
		{
			String path = StorageUtil.getExternalStoragePath();
			sb.append(path);
		}
		else
		{		
			sb.append( ( (ContextWrapper)context ).getFilesDir().getAbsolutePath() );
		}
		// The result has the form root, AppConfig.path, "face", then the file name, joined by the
		// separator.
		sb.append(AppConfig.fileSeparator + AppConfig.path + AppConfig.fileSeparator + "face");
		File file = new File( sb.toString() );
		// Directories are created on each call, so even a path lookup writes to storage.
		if (!file.isDirectory())
		{
			file.mkdirs();
		}
		FileUtil.createNoMediaFile(sb.toString());
		sb.append(AppConfig.fileSeparator + p_fileName);
		return sb.toString();
	}
	
	public void clearCache()
	{
		synchronized (this) {
			bitmapCache.clear();
		}
	}
	
	public void removeCache(HeadImage image)
	{
		synchronized (this)
		{
			// Only the entry matching uid, gray flag and URL is removed; the file, shared by both
			// variants, is deleted afterwards.
			if( image != null && bitmapCache.containsKey( image ) )
				bitmapCache.remove( image );
		}
		
		if( loadedUids.containsKey( image.getUid() ) )
			loadedUids.remove( image.getUid() );
		
		deleteCache(image);
	}
	
	public void putBitmap(HeadImage image, Bitmap bmp)
	{
		synchronized (this) 
		{
			bitmapCache.put(image, new WeakReference(bmp));
		}
	}
	

	/**
	 * A null or empty URL returns null without a request; a new requester is made per call rather
	 * than using the downloader field.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		if (url != null && !"".equals(url)) {
			ApacheHttpRequester downloader = new ApacheHttpRequester();
			try {
				bitmap = downloader.requestWithFiles(url, null, "GET", null, null, null).getBitmap();
			} catch (Exception e) {
				// A failed download leaves no bitmap, as an empty URL does.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	
	public void deleteCache(HeadImage image)
	{
		if(image!=null&&image.getFileName()!=null)
		{
			String fileName =  image.getFileName();
			// The returned path is discarded; the call still creates the face directories.
			resolvePath(fileName);
			if (StorageUtil.isExternalStorageMounted())
			{
				String filePath = resolvePath(fileName);
				File file = new File(filePath);
				// When the external file is missing, the method returns before checking the
				// app-files copy.
				if(!file.exists()){
					return;
				}
				file.delete();
			}
			String localPath = getLocalPath(fileName);
			File local = new File(localPath);
			if(local.exists()){
				local.delete();
			}
		}
	}
	

	/**
	 * 加载头像：本地昵称与缓存一致时先读本地文件，否则重新获取头像信息并下载
	 */
	public Bitmap loadBitmap(HeadImage image)
	{
		Bitmap bitmap = null;
		
		String remark = "";
		
		try {
			
			UserRecord record =  DaoFactory.getInstance().getHeaderDao().find(image.getUid());  // 从本地读取昵称
			
			if ( record != null ){
				remark = record.getRemark() ;
			}
			
			boolean needReload = false;
			String nickname = GlobalVariable.getInstance().getCachedNickname(image.getUid());
			// A reload is skipped only when a cached nickname and a stored remark both exist,
			// match, and alpha isn't 255. Example: nickname "a", remark "a", alpha 0 reads the
			// file; remark "b" forces a refresh.
			if( !TextUtils.isEmpty( nickname ) && !TextUtils.isEmpty( remark ) && image.getAlpha() != 255 ){
				needReload = remark.equals( nickname ) ? false : true ;
			}else{
				
				needReload = true ;
			}
			
			if(!needReload  &&  record != null ){
				
				bitmap = loadBitmapFromFile( image.getFileName() );// 尝试从本地快速加载
				
				if ( bitmap != null )
				{
					synchronized (this)
					{
						if (image.isGray())
						{
							bitmap = GrayscaleUtil.toGrayscale(bitmap);
						}
						bitmapCache.put(image, new WeakReference(bitmap));
						// Returning from this block skips the user update at the end of the
						// method.
						return bitmap;
					}
				}
				
				//   本地头像 加载失败
				String url = null;
				// A stored record's name field holds the avatar URL, as the refresh branch saves
				// it; without a record the URL is fetched remotely.
				UserRecord userRecord =  DaoFactory.getInstance().getHeaderDao().find(image.getUid());
				if(userRecord != null){
					url = userRecord.getName();
				}else{
					url = ImageCommentApi.fetchImageComment(image.getUid() ,"");
				}
				
				bitmap = downloadBitmap( url );//下载头像

				if ( bitmap != null )
				{
					bitmap = this.cacheBitmap(image, bitmap, 100);
				}
				
			}else{
				JSONObject jsonObj = null;
				try 
				{
					// The nickname becomes the response's "checkcode", or the remark when that is
					// empty and "data" is 1, else empty. A null response or an ApiException keeps
					// the cached nickname.
					jsonObj = ApiFactory.getInstance().getImageCommentApi().fetchImageCommentWithDesc(image.getUid() ,"",remark );
					if(jsonObj != null)
					{
						nickname = jsonObj.optString("checkcode");
						if(TextUtils.isEmpty(nickname))
						{
							int dataInt = jsonObj.optInt("data");
							if(dataInt == 1)
							{
								nickname = remark;
							}
						}

					}
				} catch (ApiException e) 
				{
					e.printStackTrace();
				}
				
				GlobalVariable.getInstance().cacheNickname(image.getUid(), nickname);
				
				String url = ImageCommentApi.fetchImageComment(image.getUid() ,"");
				
				// A new record takes the fresh URL as its name; an existing one keeps its stored
				// name and only gets the new remark before insert writes it.
				if(record == null){
					record = new UserRecord();
					record.setUid(image.getUid());
					record.setName(url);
				}
				record.setRemark(nickname);
				DaoFactory.getInstance().getHeaderDao().insert(record);
				bitmap = downloadBitmap( url );//下载头像

				if ( bitmap != null )
				{
					bitmap = this.cacheBitmap(image, bitmap, 100);
				}
			}
			// Both download paths end by writing the user from UserCache through the user DAO.
			User user = UserCache.getInstance().getUser(image.getUid());
			DaoFactory.getInstance().getUserDao().update(user);
		} catch (ApiException e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Load Bitmap from file ,quick load
	 * @param p_fileName
	 * @return
	 */
	public Bitmap loadBitmapFromFile( String p_fileName ){
		// Chooses the same storage branch as resolvePath: the external file is decoded plainly,
		// the app-files copy with purgeable options. Returns null when the file is absent or
		// decoding fails.
		Bitmap bitmap = null;
		
		String fileName = p_fileName;
		resolvePath(fileName);
		if (StorageUtil.isExternalStorageMounted()) {
			String filePath = resolvePath(fileName);
			File file = new File(filePath);
			if (file.exists()) {//如果本地存在头像直接读
				bitmap = BitmapFactory.decodeFile(filePath);
			}
		} else {
			String localPath = getLocalPath(fileName);
			File local = new File(localPath);
			if (local.exists()) {
	
				BitmapFactory.Options opts = new BitmapFactory.Options();
	
				opts.inPurgeable = true;
				opts.inJustDecodeBounds = false;
				try {
					// Sets inNativeAlloc by reflection only where the field exists; its absence is
					// ignored and decoding goes on.
					BitmapFactory.Options.class.getField("inNativeAlloc")
							.setBoolean(opts, true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					
				} catch (IllegalAccessException e) {
					
				} catch (NoSuchFieldException e) {
					
				}
	
				bitmap = BitmapFactory.decodeFile(localPath, opts);
			}
	
		}
		return bitmap ;
	}
	
	/**
	 * Always under the app's files directory, whatever the storage state. Creates the directory but
	 * not the no-media file.
	 */
	protected String getLocalPath(String fileName)
	{
		StringBuffer path = new StringBuffer();
		path.append(((ContextWrapper)context).getFilesDir().getAbsolutePath()+AppConfig.fileSeparator + AppConfig.path + AppConfig.fileSeparator + "face");
		File file = new File(path.toString());
		if(!file.isDirectory())
		{
			file.mkdirs();
		}
		
		path.append(AppConfig.fileSeparator + fileName);
		return path.toString();
	}
	
}
