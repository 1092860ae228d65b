/*
 * Caches bitmaps in two layers: a map of soft references in memory and files on disk named by the
 * MD5 hex of each key. getBitmap and getOrDownloadBitmap check memory or the file, and
 * getOrDownloadBitmap downloads the URL into the file on a miss. Each bitmap they decode is put in
 * the map. resolvePath places files in a per-user image directory on external storage, or under
 * the package code path when it isn't mounted; subclasses override it and getFallbackImageFilePath
 * to move the cache. md5 shares one static digest under the class lock.
 */
package com.nd.android.u.chat.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.util.FileUtil;
import com.nd.android.u.chat.util.StorageUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ImageManager extends BitmapStore{
    /**
     * Maps each key to a SoftReference of a Bitmap; the garbage collector may clear entries under
     * memory pressure, and getBitmap treats a cleared entry as a miss.
     */
    private Map memoryCache = new HashMap();
    
    protected boolean cacheEnabled = false;
    
    /**
     * Shared by all instances and the static md5; each construction replaces it.
     */
    private static MessageDigest md5Digest;
    
	public  ImageManager(Context context) {
		super(context);
		try {
            md5Digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("No MD5 algorithm.");
        }
	}
    
    /**
     * Writes each digest byte as two lowercase hex digits, high nibble first, so MD5 gives 32
     * characters; masking keeps sign bits out, so byte -1 becomes "ff". Calling digest() also
     * resets the digest for the next update.
     */
    private static String digestToHex(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        byte[] digestBytes = digest.digest();
        
        for (byte digestByte : digestBytes) {
            // Get the first four bits of this byte.
            int value = (digestByte >> 4) & 0xf;
            builder.append(Integer.toHexString(value));
            
            // Get the second four bits of this byte.
            value = digestByte & 0xf;
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }
    
    /**
     * Checks whether the image for the given key exists on disk.
     */
    private boolean existsOnDisk(String url) {
    	boolean flag = false;
		resolvePath(url);
		String filePath = null;
		// Checks only the path for the current storage state: the resolvePath file when external
		// storage is mounted, otherwise the fallback file.
		if (StorageUtils2.isExternalStorageMounted()) {
			filePath = resolvePath(url);
			File imageFile = new File(filePath);
			if (imageFile.exists()) {
				flag = true;
			}
		} else {
			filePath = getFallbackImageFilePath(url);
			File imageFile = new File(filePath);
			if (imageFile.exists()) {
				flag = true;
			}
		}
		return flag;
	}
    
    /** A drawable of the app as a bitmap. */
    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(ChatGlobals.appContext.getResources(), resId);
    }

    /**
     * Synchronized on the class because the shared digest holds state between update and digest;
     * null is hashed as the empty string, using bytes in the platform default charset.
     */
    public static synchronized String md5(String string) {
        if (string == null) {
            string = "";
        }
        if (md5Digest == null) {
            try {
                md5Digest = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("No MD5 algorithm.");
            }
        }
        md5Digest.update(string.getBytes());
        return digestToHex(md5Digest);
    }
    
    /**
     * Returns the memory entry while its bitmap is live and not recycled. Otherwise it decodes
     * from disk, only when useFilesystem is true, and remembers the result. Null means neither
     * layer had the image.
     */
    public Bitmap getBitmap(String key, boolean useFilesystem) {
        SoftReference reference = null;
        synchronized (this) {
            reference = (SoftReference) memoryCache.get(key);
        }
        
        Bitmap bitmap = null;
        
        if (reference != null) {
            bitmap = (Bitmap) reference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        
        if (!useFilesystem) {
            return null;
        }
        
        bitmap = decodeBitmapFromFile(key);
        if (bitmap != null) {
        	synchronized (this) {
        	    memoryCache.put(key, new SoftReference(bitmap));
        	}
            return bitmap;
        } else {
            Log.w("ImageManager", "Image is missing: " + key);
        }
        return null;
    }
    
	/**
	 * Builds <storage root>/<AppConfig.path>/<nickName>(<userId>)/image/<md5 of key> and creates
	 * the directory. With no nickName set it returns an empty string before touching the disk.
	 */
	@Override
	protected String resolvePath(String string) {
		String filePath = "";
		if(ChatGlobals.nickName == null){
			return filePath;
		}
		StringBuffer buffer = new StringBuffer();
		if(StorageUtils2.isExternalStorageMounted()){
			buffer.append(StorageUtils2.getExternalStoragePath());
		}else{
			// The cast requires context to be a ContextWrapper, which Application and Activity
			// contexts are.
			buffer.append(((ContextWrapper)context).getPackageCodePath());
		}
		buffer.append("/" + AppConfig.path+"/"+ChatGlobals.nickName+"("+ChatGlobals.userId+")"+"/image");
		File file = new File(buffer.toString());
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		FileUtil.createNoMediaFile(buffer.toString());
		buffer.append("/"+md5(string));
		filePath= buffer.toString();
		return filePath;
	}
   
   /**
    * Memory only; the disk file is left as it is.
    */
   public void cacheBitmap(String url, Bitmap bitmap) {
	   synchronized (this) {
		   memoryCache.put(url, new SoftReference(bitmap));
	   }
   }

   /**
    * Keeps the bitmap under key in memory and in the file cache, where getBitmap(key, true) finds
    * it again.
    */
   public void putBitmap(String key, Bitmap bitmap) {
	   cacheBitmap(key, bitmap);
	   saveBitmap(key, bitmap);
   }
	
	/**
	 * Writes to the resolvePath file as PNG; PNG is lossless, so Android ignores quality here.
	 * Returns false for a null bitmap or an IOException.
	 */
	@Override
	public boolean saveBitmap(String string, Bitmap bitmap, int quality) {
		boolean flag = false;
		if(bitmap == null){
			Log.w("ImageManager","Can't write file. Bitmap is null.");
		}else{
			BufferedOutputStream writer = null;
			try {
				String filePath = resolvePath(string);
				File file = new File(filePath);
				if(!file.exists()){
					file.createNewFile();
				}
				writer = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, writer);
				flag = true;
			} catch (IOException e) {
				Log.e("ImageManager",e.getMessage());
			} finally{
				if(writer!=null){
					try {
						writer.flush();
						writer.close();
					} catch (IOException e) {
						Log.e("ImageManager","Could not close file.");
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * Copies an existing file into the cache slot for originalPath, so later lookups by that key
	 * find it.
	 */
	public boolean saveFileToCache(String originalPath, File file){
		boolean flag = false;
		if(file == null){
			Log.w("ImageManager"," file is null.");
		}else{
			try {
				String filePath = resolvePath(originalPath);
				File cacheFile = new File(filePath);
				if(!cacheFile.exists()){
					cacheFile.createNewFile();
				}
				FileUtil.copyFile(file, cacheFile);
				flag = true;
			} catch (IOException e) {
				Log.e("ImageManager",e.getMessage());
			}
		}
		return flag;
	}
	
	/**
	 * Sets options.inSampleSize so the image fits reqWidth by reqHeight, using the larger overflow
	 * ratio rounded up, and returns the width and height divided by it. Example: 960 wide by 1440
	 * high against 480x480 gives height ratio 3 and width ratio 2, so the sample size is 3 and the
	 * result is 320x480. It needs outWidth and outHeight from a bounds-only decode; an image that
	 * already fits leaves inSampleSize unchanged.
	 */
	public int[] calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
		final int[] wh = new int[2];
		final int height = options.outHeight;
		final int width = options.outWidth;
		wh[0] = width;
		wh[1] = height;
		final float heightRatio = (float) height / (float) reqHeight;
		final float widthRatio = (float) width / (float) reqWidth;
		if(heightRatio > widthRatio){
			if (heightRatio > 1f) {
				options.inSampleSize = (int) Math.ceil(heightRatio);
				wh[0] = options.outWidth / options.inSampleSize;
				wh[1] = options.outHeight / options.inSampleSize;
			}
		}else{
			// Example: 1000 wide by 500 high gives height ratio 1.04 and width ratio 2.08, so the
			// sample size is 3 and the result is 333x166.
			if (heightRatio > 1f) {
				options.inSampleSize = (int) Math.ceil(widthRatio);
				wh[0] = options.outWidth / options.inSampleSize;
				wh[1] = options.outHeight / options.inSampleSize;
			}
			else{
				if (widthRatio > 1f) {
					options.inSampleSize = (int) Math.ceil(widthRatio);
					wh[0] = options.outWidth / options.inSampleSize;
					wh[1] = options.outHeight / options.inSampleSize;
				}
			}
		}
		return wh;
	}

	/**
	 * The package-code-path location that resolvePath uses when storage isn't mounted, without the
	 * no-media step; empty when nickName is unset.
	 */
	protected String getFallbackImageFilePath(String url) {
		String path = "";
		if(ChatGlobals.nickName == null){
			return path;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(((ContextWrapper)context).getPackageCodePath()+"/"
				+AppConfig.path+"/"+ChatGlobals.nickName+"("+ChatGlobals.userId+")"+"/image");
		File file = new File(buffer.toString());
		if(!file.isDirectory()){
			file.mkdirs();
		}
		buffer.append("/"+md5(url));
		path = buffer.toString();
		return path;
	}

	public boolean saveBitmap(String string, Bitmap bitmap) {
		return saveBitmap(string, bitmap, 85);
	}
	
    public void clearMemoryCache() {
        synchronized (this) {
        	memoryCache.clear();
        }
    }

	/**
	 * Decodes the key's file downsampled to about 480 pixels, doubling the sample size after each
	 * OutOfMemoryError for at most six attempts. After that, or when storage isn't mounted, it
	 * tries the fallback file once. Returns null when no file exists or decoding fails.
	 */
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
			if(!file.exists()){
				return bm;
			}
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
		// When storage isn't mounted the bounds pass never ran, so inSampleSize is still 1 and the
		// fallback is decoded at full size.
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
	
	/**
	 * Downloads the file at the given URL into the file system cache.
	 * I/O failures are rethrown unchecked.
	 * @param url
	 */
	public void downloadToFile(String url) throws HttpException {
		try {
			if (url != null) {
				HttpGet httpGet = new HttpGet(url);
				// Limits both connecting and each wait for data to 10 seconds.
				HttpConnectionParams.setConnectionTimeout(httpGet.getParams(), 10000);
				HttpConnectionParams.setSoTimeout(httpGet.getParams(), 10000);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
				HttpResponse httpResponse = null;
				try {
					httpResponse = httpClient.execute(httpGet);
				} catch (ClientProtocolException e) {
					Log.e("ImageManager", e.getMessage(), e);
					throw new IOException("Invalid client protocol.");
				} catch (Exception e) {
					Log.e("ImageManager", "Request failed.", e);
					throw new IOException("Request failed: " + e.getMessage());
				}
				if (httpResponse != null) {
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = httpResponse.getEntity();
						BufferedInputStream is = new BufferedInputStream(entity.getContent());
						File tempFile = null;
						// Streams straight into the key's cache file. When tryLock returns null,
						// no bytes are copied.
						String filePath = resolvePath(url);
						tempFile = new File(filePath);
						try {
							if(!tempFile.exists()){
								tempFile.createNewFile();
							}
						} catch (IOException e) {				
						}					
						FileOutputStream fileOutputStream = null;
						final int buffer_size = 1024;
						byte[] bytes = new byte[buffer_size];
						FileLock lock = null;
						try{
							fileOutputStream = new FileOutputStream(tempFile.getPath());
							lock = fileOutputStream.getChannel().tryLock();//加文件锁
							if(lock != null && lock.isValid()){						
								while (true) {
									int readCount = is.read(bytes);
									// read returns -1 at end of stream; a zero count also ends the
									// copy.
									if (readCount <= 0) {
										lock.release();
										fileOutputStream.close();
										break;
									}
									fileOutputStream.write(bytes, 0, readCount);
								}
							}
						}catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							// A partial file would later be taken for a cached image.
							tempFile.delete();
						}finally{
							// On the normal path the lock was already released, so isValid is
							// false; this only acts after an exception.
							if(lock != null && lock.isValid()){
								try {
									lock.release();
								} catch (IOException e) {
									e.printStackTrace();
								}//解文件锁
							}
							if (fileOutputStream != null) {
								try {
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}else {
						// Like the other IOExceptions here, this reaches the caller unchecked
						// through sneakyThrow.
						throw new IOException("Non OK response: " + httpResponse.getStatusLine().getStatusCode());
					}
				}
				} finally {
					// Runs whether the request succeeded or threw, and frees the client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (IOException e) {
			// Throws the IOException itself, unwrapped, even though the method does not declare
			// it.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns the cache file for the given URL.
	 * @param url
	 * @return
	 */
	public File getCacheFile(String url){		
		// Only builds the path; the file may not exist yet.
		String filePath = resolvePath(url);
		File tempFile = new File(filePath);
		return tempFile;
	}
		
	/**
	 * check this url is in MemoryCache or not
	 * @param url
	 * @return
	 */
	public boolean isInMemoryCache(String url){
		// Checks only the key, so it is true even when the soft reference was cleared or holds
		// null; it reads the map without the lock.
		return (memoryCache.containsKey(url));
	}
	
	/**
	 * Prefers the disk copy, and on a miss downloads the URL and decodes again. The result is
	 * stored in memory even when null, and getBitmap treats such an entry as a miss.
	 */
	public Bitmap getOrDownloadBitmap(String url){
		Bitmap bitmap = null;	
		bitmap = decodeBitmapFromFile(url);
		if(bitmap != null){
			synchronized (this) {
				memoryCache.put(url, new SoftReference(bitmap));
			}
		}else {
			try {
				downloadToFile(url);
				bitmap = decodeBitmapFromFile(url);
			} catch (Exception e) {
				// downloadToFile rethrows I/O failures unchecked; the loader thread must not die of them.
				e.printStackTrace();	
			}
			//将位图本地Cache化,为快速这次访问
			cacheBitmap(url, bitmap);
		}
		return bitmap;
	}
	
	/**
	 * Memory only; getBitmap returns before touching the disk.
	 */
	public Bitmap getCachedBitmap(String url) {
	    return getBitmap(url, false);
	}
	
	public boolean hasCachedFile(String url) {
	    return existsOnDisk(url);
	}
	
	/**
	 * Makes the same storage choice as existsOnDisk, but returns the path whether or not the file
	 * exists.
	 */
	public String getCacheFilePath(String url) {
		resolvePath(url);
		String filePath = null;
		if (StorageUtils2.isExternalStorageMounted()) {
			filePath = resolvePath(url);
		} else {
			filePath = getFallbackImageFilePath(url);
		}
		return filePath;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original exception propagates as it is; the
		// return type lets callers write throw.
		throw (T) thrown;
	}

}
