/*
 * Tests whether the external storage state equals "mounted", the value of
 * Environment.MEDIA_MOUNTED, and returns its root path, or null when it is not mounted.
 */
package com.nd.tq.home.im.codec;

import android.os.Environment;

public class StorageUtil
{
    public static String getExternalStoragePath()
    {
        return Environment.getExternalStorageState().equals("mounted") ? Environment.getExternalStorageDirectory().toString()
                : null;
    }

    public static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals("mounted");
    }
}
