/*
 * Dialog callback that wipes the app's cache directories and the CacheFiles cache, then reports
 * the cleared size and refreshes it on SettingActivity.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.widget.Toast;

import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.tq.home.im.codec.CacheFiles;
import com.nd.tq.home.util.file.FileUtils;

class ClearCacheListener implements com.nd.tq.home.im.codec.DialogClickCallback {
    final SettingActivity activity;
    
    ClearCacheListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(Dialog dialog) {
        // Both directory deletions, the package path and a Cache folder under external storage,
        // run before the try block, so they happen even when clearCache throws and the failure
        // toast shows.
        FileUtils.deleteDirectory(activity.packagePath);
        FileUtils.deleteDirectory((new StringBuilder(String.valueOf(StorageUtils2.getExternalStoragePath()))).append("/91homecache/Cache").toString());
        try {
            CacheFiles.clearCache();
            // cacheSizeLabel is read before updateCacheSize runs, so the toast names the size as
            // it was before clearing.
            Toast.makeText(activity, (new StringBuilder("已清除")).append(activity.cacheSizeLabel).append("缓存").toString(), 0).show();
            activity.updateCacheSize();
        } catch(java.io.IOException ioexception) {
            ioexception.printStackTrace();
            Toast.makeText(activity, "清除缓存失败!", 0).show();
        }
    }
}
