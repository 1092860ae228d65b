/*
 * Collects JPEG file paths from the external media store, most recently modified first, into the
 * picker's images list. It then posts LoadImagesDoneRunnable to the activity handler, so the grid
 * is shown on that handler's thread.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

class LoadImagesRunnable implements Runnable {
    final PhotoPickActivity activity;
    LoadImagesRunnable(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();

        Cursor mCursor = mContentResolver.query(mImageUri,
                null,
                MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        Log.e("TAG", mCursor.getCount() + "");
        while (mCursor.moveToNext()) {
            //获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

            // The query already limits rows to image/jpeg, so for 3D pickers this check only drops
            // paths that end in png despite that MIME type.
            if(activity.isFrom3D){
                if(!path.endsWith("png")){
                    activity.images.add(path);
                }
            }else{
                activity.images.add(path);
            }
        }
        mCursor.close();
        activity.handler.post(new LoadImagesDoneRunnable(this));
    }
}
