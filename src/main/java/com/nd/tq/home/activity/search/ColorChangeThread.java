/*
 * Background thread that recolours a cached image using the activity's floor image. It then sends
 * a what=2 message to the activity's imageHandler, carrying the item position and the new cache
 * name.
 */
package com.nd.tq.home.activity.search;

import android.os.Message;

import com.nd.tq.home.C3D.opencv.ImageProc;

import java.io.File;

/**
 * 颜色变换线程
 */
class ColorChangeThread extends Thread {
    final ShowMatchActivity activity;
    private final String imageName;
    private final int position;

    ColorChangeThread(ShowMatchActivity activity, String imageName, int position) {
        this.activity = activity;
        this.imageName = imageName;
        this.position = position;
    }

    @Override
    public void run() {
        super.run();

        String path = activity.imageCache.getCacheFilePath(imageName);
        String name = imageName + "_change";
        String newPath = activity.imageCache.getCacheFilePath(name);
        // The output path is the cache path of name + "_change" with ".jpg" added. For imageName
        // "abc" that is the path for "abc_change" plus ".jpg".
        String newPicPath = newPath + ".jpg";

        // Tries the conversion up to three times and stops once the output file exists. If all
        // three attempts fail, the message is still sent.
        for (int i = 0; i < 3; i++) {
            ImageProc.ChangeColor(path, activity.floorImagePath, newPicPath);
            if (new File(newPicPath).exists()) {
                break;
            }
        }

        Message msg = new Message();
        msg.arg1 = position;
        msg.what = 2;
        // obj holds the name without ".jpg". MatchMessageHandler's code 2 adds the extension
        // itself when it checks for the file.
        msg.obj = name;

        activity.imageHandler.sendMessage(msg);
    }
}
