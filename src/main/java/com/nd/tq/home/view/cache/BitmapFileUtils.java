/*
 * Downloads an image URL into a file under ServerConfig.imageDir named by the URL's hash, then
 * decodes it scaled toward a requested size. loadScaledBitmap chains downloadToCache, downloadFile
 * and decodeBitmap. Decoding first reads only the image bounds in computeSampleOptions to choose a
 * sample size, then decodes the pixels with it. Failures come back as null or false rather than
 * exceptions, and a cached file that makes decoding throw is deleted.
 */
package com.nd.tq.home.view.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.nd.tq.home.config.ServerConfig;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.net2.NetConnector;
import com.nd.tq.home.util.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class BitmapFileUtils {
    public static Bitmap loadScaledBitmap(String url, float width, float height) {
        Bitmap b = null;
        // Both dimensions must be positive here; otherwise nothing is downloaded and null is
        // returned.
        if (!TextUtils.isEmpty(url) && width > 0 && height > 0) {
            String localFilePath = downloadToCache(url);
            if (!TextUtils.isEmpty(localFilePath)) {
                b = decodeBitmap(localFilePath, width, height);
            }
        }
        return b;
    }

    public static Bitmap decodeFileBitmap(String path, float width,
            float height, boolean isCache) {
        Bitmap b = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                // A non-positive width or height means no size limit, so the file is decoded at
                // full size.
                if (width <= 0 || height <= 0) {
                    b = BitmapFactory.decodeFile(path);
                } else {
                    BitmapFactory.Options opts = computeSampleOptions(path,
                            width, height);
                    b = BitmapFactory.decodeFile(path, opts);
                }
            } catch (OutOfMemoryError ooe) {
                // Running out of memory only logs the error and returns null, leaving the file in
                // place.
                ooe.printStackTrace();
            } catch (Exception e) {
                // 图片解码失败，该文件不是图片
                if (isCache) {
                    // Only cache files are deleted, so a later load downloads them again; a
                    // caller-supplied path is never removed.
                    new File(path).delete();
                }
            }
        }
        return b;
    }

    public static String downloadToCache(String url) {
        StringBuffer path = new StringBuffer(ServerConfig.imageDir);
        path.append(BitmapCache.getCacheKey(url));
        if (BitmapFileUtils.downloadFile(url, path.toString()))
            return path.toString();
        return null;
    }


    private static void disableKeepAliveOnOldDevices() {
        // Build.VERSION.SDK is the API level as a string. Below level 8, HTTP keep-alive is
        // switched off for the whole process before the connection opens.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * @param urlstring
     * @param path 本地存放路径，包括文件名
     * @return 表示下载是否成功
     */
    public static boolean downloadFile(String urlstring, String path) {
        return downloadFileWithOption(urlstring, path, false);
    }

    public static boolean downloadFileWithOption(String urlstring, String path, boolean isUseStream) {
        if (TextUtils.isEmpty(urlstring) || TextUtils.isEmpty(path)) {
            return false;
        }


        boolean ok = false;

        // 过滤破损url，避免http链接异常
        urlstring = urlstring.replaceAll("\\\\", "/");

        File file = FileUtils.createParentDirs(path);

        // Any earlier copy at the target path is removed before the download starts.
        if (file.exists()) {
            file.delete(); // 先将本地已存在的文件删除掉
        }

        disableKeepAliveOnOldDevices();

        HttpURLConnection conn = NetConnector.openConnection(
                UApplication.getAppContext(), urlstring);
        InputStream ins = null;
        OutputStream os = null;
        try {
            // Both connecting and reading time out after 5000 ms; a timeout is caught below and
            // makes the call return false.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5 * 1000);

            ins = conn.getInputStream();
			/* 将File对象转化为文件输出流 */
            os = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int len = 0;
            // With isUseStream each 1 KB chunk goes straight to the file; otherwise the whole body
            // is held in memory and written in one call.
            if (isUseStream) {
                while ((len = ins.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } else {
                /* 创建内存缓冲区 */
                ByteArrayOutputStream bab = new ByteArrayOutputStream();
                /* 每次读取1KB数据到缓冲区 */
                while ((len = ins.read(buffer)) != -1) {
                    bab.write(buffer, 0, len);
                }
                os.write(bab.toByteArray());
                os.close();
                os.flush();
                bab.close();
                bab.flush();
            }
            // Reached only if reading and writing finished without an exception.
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(ins);
            closeQuietly(os);
            // Streams and connection are released whether the download succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return ok;
    }

    public static Bitmap decodeBitmap(String path, float width, float height) {
        return decodeFileBitmap(path, width, height, true);
    }


    public static BitmapFactory.Options computeSampleOptions(final String path,
            final float reqWidthF, final float reqHeightF) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(path, options);

        double sampleSize = 0;
        double heightSample = options.outHeight / reqHeightF;
        double widthSample = options.outWidth / reqWidthF;
        // The larger ratio wins after rounding. A 1080x1920 image requested at 540x225 gives
        // ratios 2.0 and 8.53, so inSampleSize becomes 9. An image already within both limits
        // keeps a sample size of 1.
        if (heightSample > 1 || widthSample > 1) {
            if (heightSample > widthSample) {
                sampleSize = Math.round(heightSample);
            } else {
                sampleSize = Math.round(widthSample);
            }
            options.inSampleSize = (int) sampleSize;
        } else {
            options.inSampleSize = 1;
        }

        // A requested dimension of 1 means scaling by the other dimension alone; if both are 1,
        // the height ratio set last wins.
        if (reqHeightF == 1) {
            options.inSampleSize = (int) Math.round(widthSample);
        }

        if (reqWidthF == 1) {
            options.inSampleSize = (int) Math.round(heightSample);
        }
        // Reset so the returned options decode the actual pixels.
        options.inJustDecodeBounds = false;
        return options;
    }
}
