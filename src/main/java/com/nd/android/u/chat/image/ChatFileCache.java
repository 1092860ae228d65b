/*
 * Lays out the chat image cache and the per-user home and diy files under /sdcard/91home, as one
 * shared ImageManager instance. It moves the parent's cache to one fixed image directory that is
 * the same for every user. resolvePath and getFallbackImageFilePath point there, so the inherited
 * save and download methods land there too, each file named by the MD5 hex of its key. The home,
 * diy and file lookups read ChatGlobals.userId on every call, so a change of user moves them
 * without rebuilding the instance.
 */
package com.nd.android.u.chat.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.util.FileUtil;
import com.nd.android.u.chat.util.StorageUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatFileCache extends ImageManager{
	/**
	 * Volatile so that a thread which skips the lock in getInstance sees a fully built instance.
	 */
	private static volatile ChatFileCache instance = null;
	private ChatFileCache(Context context) {
		super(context);
	}
	/**
	 * Double-checked locking: only the first call takes the lock and builds the cache from
	 * ChatGlobals.appContext, which must be set by then; later calls return that same object.
	 */
	public static ChatFileCache getInstance(){
		if (instance == null) {
			synchronized (ChatFileCache.class) {
				if (instance == null) {
					instance = new ChatFileCache(ChatGlobals.appContext);
					Logger.debug("UID", "instance.mUid =" + ChatGlobals.userId);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Gives month, day, hour, minute, second and milliseconds joined by underscores; a zero
	 * timestamp yields an empty string.
	 */
	private String formatTimestamp(long timestamp) {
        if (0L == timestamp) {
            return "";
        } else {
            return (new SimpleDateFormat("MM_dd_HH_mm_ss_SSS")).format(new Date(timestamp));
        }
    }

   	/**
   	 * Every key maps to /sdcard/91home/local/image/ plus the 32-character MD5 hex of the key. The
   	 * directory is created if missing and FileUtil.createNoMediaFile is run on it at each call.
   	 */
   	@Override
	protected String resolvePath(String string) {
		StringBuffer buffer = new StringBuffer();
   		buffer.append("/sdcard");
   		buffer.append("/91home/local/image");
		File file = new File(buffer.toString());
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		FileUtil.createNoMediaFile(buffer.toString());
		buffer.append("/"+md5(string));
		return buffer.toString();
	}
   	public static String localHomeDir = "91home/"+"local"+"/home/";
   	/**
   	 * Creates both the user's home directory and the matching diy directory when missing, and
   	 * returns the home path, e.g. /sdcard/91home/local/home/42/ for user 42.
   	 */
   	public String ensureUserHomeDir(){
   		StringBuffer buffer = new StringBuffer();
   		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId+"/");
		Logger.debug("UID", "ChatConfiguration.mUid =" + ChatGlobals.userId);
		File file = new File(buffer.toString());
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		StringBuffer buffer1 = new StringBuffer();
		buffer1.append("/sdcard");
		buffer1.append("/91home/"+"diy"+"/");
		buffer1.append(ChatGlobals.userId+"/");
		File file1 = new File(buffer1.toString());
		if (!file1.isDirectory()) {
			file1.mkdirs();
		}
		return buffer.toString();
   	}
   	
   	/**
   	 * Same directory and file name as resolvePath, so the fallback read after failed decodes opens
   	 * the same file; unlike resolvePath it skips the no-media step.
   	 */
   	@Override
	protected String getFallbackImageFilePath(String url) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/91home/local/image");
		File file = new File(buffer.toString());
		if(!file.isDirectory()){
			file.mkdirs();
		}
		buffer.append("/"+md5(url));
		return buffer.toString();
	}
   	
   	/**
   	 * Returns the local home files directory.
   	 */
   	public String getHomeDir() {
   		StringBuffer buffer = new StringBuffer();
   		buffer.append("/sdcard");
   		buffer.append("/"+localHomeDir);
   		return buffer.toString();
   	}
   	
   	/**
   	 * Relative to /sdcard/91home, matching the absolute path that resolvePath builds for the same
   	 * url.
   	 */
   	public String getRelativeImagePath(String url) {
   		StringBuffer buffer = new StringBuffer();
   		buffer.append("/local/image");
   		buffer.append("/"+md5(url));
   		return buffer.toString();
   	}
   	
   	/**
   	 * Returns the current user's local home directory.
   	 */
   	public String getUserHomePath() {
   		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId + "/");
		return buffer.toString();
   	}
   	
   	/**
   	 * Lands in the shared home directory, not the per-user one: name "cover" gives
   	 * /sdcard/91home/local/home/cover_ followed by the formatted current time and ".jpg".
   	 */
   	@SuppressLint("NewApi")
	public String createTimestampedFilePath(String name) {
   		StringBuffer buffer = new StringBuffer();
   		long timestamp = System.currentTimeMillis();
		String timestampString = formatTimestamp(timestamp);
		buffer.append(getHomeDir());
		buffer.append(name + "_" + timestampString + ".jpg");
		return buffer.toString();
   	}
   	
   	public String getDiyDir() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/91home/diy/");
		buffer.append(ChatGlobals.userId + "/");
		return buffer.toString();
	}
   	/**
   	 * Absolute path of <homeNo>.home in the user's home directory, or an empty string when that
   	 * file does not exist.
   	 */
   	public String getHomeFileIfExists(String homeNo){
   		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId + "/");
		buffer.append(homeNo+".home");
		Logger.debug("UID", "ChatConfiguration.mUid =" + ChatGlobals.userId);
		File file = new File(buffer.toString());
		if (!file.exists()) {
			return "";
		}
		return buffer.toString();
   	}
   	public String getJpgFileIfExists(String homeNo){
   		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId + "/");
		buffer.append(homeNo+".jpg");
		Logger.debug("UID", "ChatConfiguration.mUid =" + ChatGlobals.userId);
		File file = new File(buffer.toString());
		if (!file.exists()) {
			return "";
		}
		return buffer.toString();
   	}
   	
   	/**
   	 * Removes <homeNo>.home and its sibling <homeNo>.s; missing files are skipped and a failed
   	 * delete is not reported.
   	 */
   	public void deleteHomeFiles(String homeNo) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId + "/");
		String homeDir = buffer.toString();
		buffer.append(homeNo+".home");
		String filePath = buffer.toString();
		File homeFile = new File(filePath);
		if (homeFile.exists()) {
			homeFile.delete();
		}
		filePath = homeDir+homeNo+".s";
		File sFile = new File(filePath);
		if (sFile.exists()) {
			sFile.delete();
		}
	}
   	
   	/**
   	 * Same as deleteHomeFiles, with the .jpg file taking the place of the .home file.
   	 */
   	public void deleteJpgFiles(String homeNo) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("/sdcard");
		buffer.append("/"+localHomeDir);
		buffer.append(ChatGlobals.userId + "/");
		String homeDir = buffer.toString();
		buffer.append(homeNo+".jpg");
		String filePath = buffer.toString();
		File jpgfile = new File(filePath);
		if (jpgfile.exists()) {
			jpgfile.delete();
		}
		filePath = homeDir+homeNo+".s";
		File sFile = new File(filePath);
		if (sFile.exists()) {
			sFile.delete();
		}
	}
   	
   	/**
   	 * Relative to /sdcard/91home, e.g. key 7 for user 42 gives /local/home/42/7.home.
   	 */
   	public String getLocalHomePath(String imageKey){
   		StringBuffer buffer = new StringBuffer();
   		buffer.append("/local/home/");
   		buffer.append(ChatGlobals.userId + "/");
   		buffer.append(imageKey+".home");
   		return buffer.toString();
   	}
   	
   	/**
   	 * Always names local.home in the user's diy directory; imageKey does not affect the result.
   	 */
   	public String getDiyLocalHomePath(String imageKey){
   		StringBuffer buffer = new StringBuffer();
   		buffer.append("/diy/");
   		buffer.append(ChatGlobals.userId + "/");
   		buffer.append("local.home");
   		return buffer.toString();
   	}
   	
   	/**
   	 * Also tries the resolved name with ".jpg" appended. It decodes downsampled to about 480
   	 * pixels, and on OutOfMemoryError retries with the sample size doubled, six attempts in all,
   	 * e.g. 3, 6, 12, 24, 48, 96.
   	 */
   	@Override
	public Bitmap decodeBitmapFromFile(String string) {
		resolvePath(string);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		String filePath = string;
		Bitmap bm = null;
		if(StorageUtils2.isExternalStorageMounted()){
			filePath = resolvePath(string);
			File file = new File(filePath);
			if (!file.exists()) {
				filePath = filePath+".jpg";
				file = new File(filePath);
			}
			if(!file.exists()){
				return bm;
			}
			
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels, which
			// calculateInSampleSize needs.
			BitmapFactory.decodeFile(filePath, options);
			calculateInSampleSize(options, 480, 480);
			options.inJustDecodeBounds = false;
			int oomcount = 0;
			while (oomcount <= 5) {
				try {
					return BitmapFactory.decodeFile(filePath,
							options);
				} catch (OutOfMemoryError e) {
					options.inSampleSize *= 2;
					e.printStackTrace();
					System.gc();
					oomcount++;
				}
			}
		}
		// Storage not mounted, or every decode attempt ran out of memory.
		filePath = getFallbackImageFilePath(string);
		File file = new File(filePath);
		if(!file.exists()){
			return bm;
		}
		// When storage isn't mounted the bounds pass never ran, so inSampleSize is still 1 and
		// this file is decoded at full size.
		options.inJustDecodeBounds = false;
		try {
			bm = BitmapFactory.decodeFile(filePath,
					options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		return bm;
	}

}
