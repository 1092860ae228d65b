package com.nd.android.u.chat.util;

import android.os.Environment;

public class StorageUtils2 {


    /**
     * 获取外部设备中的路径。其实际上是获取目前挂载的外部设备根目录。
     * <p>
     * 如果有多个存储设备，这里只考虑获取一个。其它设备中的文件省略。
     * 
     * 
     * @return a candidate path for external storage.
     */
    public static String getExternalStoragePath() {
        // Only MEDIA_MOUNTED counts as usable. A card mounted read-only (MEDIA_MOUNTED_READ_ONLY)
        // is treated like no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        // Callers must handle null whenever storage is not mounted.
        return null;
    }


    /**
     * 返回外部设备是否已经就绪。
     * 
     * 
     * @return true if external storage is available, false otherwise.
     */
    public static boolean isExternalStorageMounted() {

        // Uses the same check as getExternalStoragePath, so when this returns true that method
        // returns a non-null path.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

}
