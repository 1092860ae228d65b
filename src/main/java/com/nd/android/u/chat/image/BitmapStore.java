/*
 * Base for disk image stores. Subclasses map an image URL to a file path, and saveBitmap writes
 * the bitmap to that path as PNG. loadResourceBitmap decodes an app resource and falls back to
 * DefaultBitmaps.faceBitmap when memory runs out.
 */
package com.nd.android.u.chat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.android.u.chat.ChatGlobals;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * Title: 图片缓存
 * </p>
 * 
 */
public abstract class BitmapStore {
    protected Context context = null;

    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    public BitmapStore(Context context) {
        super();
        this.context = context;
    }

    /**
     * Must give a writable file path for the URL; saveBitmap creates the file there if it is
     * absent and overwrites it otherwise.
     */
    protected abstract String resolvePath(String imageUrl);

    public static Bitmap loadResourceBitmap(int resId) {
        Bitmap temp = null;
        try {
            temp = BitmapFactory.decodeResource(ChatGlobals.appContext.getResources(), resId);
        }
        catch (OutOfMemoryError e) {
            // On OutOfMemoryError a GC is requested and the shared face bitmap is returned in
            // place of the resource.
            System.gc();
            temp = DefaultBitmaps.faceBitmap;
        }
        return temp;
    }

    /**
     * Returns true when no IOException was thrown; returns false for a null bitmap or an I/O
     * failure.
     */
    public boolean saveBitmap(String imageUrl, Bitmap bitmap, int quality) {
        boolean result = false;
        if (bitmap == null) {
            Log.w("ImageManagerSupport", "Can't write file. Bitmap is null.");
        }
        else {
            BufferedOutputStream os = null;
            try {
                String path = resolvePath(imageUrl);
                File file = new File(path);
                if (file.exists() == false)
                    file.createNewFile();
                os = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality argument has no effect on the written bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
                result = true;
            }
            catch (IOException e) {
                Log.e("ImageManagerSupport", e.getMessage());
            }
            finally {
                // Flush and close sit in finally so the stream is released on both the success and
                // the failure path.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    }
                    catch (IOException e) {
                        Log.e("ImageManagerSupport", "Could not close file.");
                    }
                }

            }
        }
        return result;
    }

}
