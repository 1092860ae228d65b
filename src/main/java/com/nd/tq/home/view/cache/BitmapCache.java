/*
 * Caches decoded bitmaps in two tiers: an in-memory LRU map of weak references and a directory of
 * image files, both keyed by the decimal hash of the URL. A single shared instance comes from
 * getInstance. Its constructor picks the default directory unless setCacheDir already supplied
 * one, then creates the directory and records whether it exists. putBitmap and getBitmap touch
 * memory only, while readFileBitmap decodes a file found on disk through
 * BitmapFileUtils.decodeBitmap.
 */
package com.nd.tq.home.view.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class BitmapCache {
    private static String cacheDir;
    private static BitmapCache instance;
    private static boolean customDirSet = false;
    private boolean cacheAvailable = false;

    /**
     * Holds at most 30 entries, because LruCache counts each entry as one by default. Values are
     * weak references, so an entry can outlive its bitmap and getBitmap has to check for that.
     */
    protected android.support.v4.util.LruCache memoryCache = new android.support.v4.util.LruCache(
            30);

    public BitmapCache(Context context) {
        if (!customDirSet) {
            context = context.getApplicationContext();
            cacheDir = new StringBuilder().append(
                    context.getCacheDir().getAbsolutePath()).append(
                    "/web_image_cache/").toString();
        }
        File dir = new File(cacheDir);
        dir.mkdirs();
        // When the directory cannot be created, cacheAvailable stays false and every
        // readFileBitmap call returns null.
        cacheAvailable = dir.exists();
    }

    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    public static void setCacheDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The custom path is joined to the key with no separator, so it must end with one for
            // files to sit inside the directory; it only affects the constructor if set before
            // getInstance first runs.
            cacheDir = path;
            customDirSet = true;
        }
    }

    /**
     * 
     * @param key
     *            url
     * @return 返回url的hash值
     */
    public static String getCacheKey(String key) {
        // For example "a" hashes to 97 and yields "97"; hashes can be negative, so keys may start
        // with a minus sign.
        return TextUtils.isEmpty(key) ? null : String.valueOf(key.hashCode());
    }

    /**
     * 得到文件路径
     * 
     * @param key
     *            url
     */
    private String getFilePath(String key) {
        return new StringBuilder().append(cacheDir).append(getCacheKey(key))
                .toString();
    }

    public Bitmap getFileBitmap(String url, float width, float height) {
        return readFileBitmap(url, width, height, true);
    }

    /**
     * 从缓存文件夹读取参数为key的bitmap
     * 
     * @param key
     *            url或文件详细path
     * @param width
     *            压缩参数
     * @param height
     *            压缩参数
     * @param isCache
     *            为true时key是url，否则key是文件详细路径
     */
    public Bitmap readFileBitmap(String key, float width, float height,
            boolean isCache) {
        Bitmap result = null;
        if (cacheAvailable) {
            // With isCache the key is a URL mapped to cacheDir plus its hash; otherwise the key is
            // used as a full file path.
            String filePath = isCache ? getFilePath(key) : key;
            if (new File(filePath).exists()) {
                result = BitmapFileUtils.decodeBitmap(filePath, width, height);
            }
        }
        return result;
    }

    public void putBitmap(String key, Bitmap b) {
        key = BitmapCache.getCacheKey(key);
        if (key != null && b != null) {
            memoryCache.put(key, new WeakReference(b));
        }
    }

    public Bitmap getBitmap(String key) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(key)) {
            key = BitmapCache.getCacheKey(key);

            WeakReference ref = (WeakReference) memoryCache.get(key);
            if (ref != null) {
                result = (Bitmap) ref.get();
                // A cleared reference or a recycled bitmap counts as a miss, and the stale entry
                // is dropped so later lookups skip it.
                if (result == null || result.isRecycled()) {
                    memoryCache.remove(key);
                    result = null;
                }
            }
        }
        return result;
    }

}
