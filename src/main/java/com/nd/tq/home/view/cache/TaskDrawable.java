/*
 * Placeholder drawable that also points back to the ImageLoadTask filling its view, so loaders can
 * detect and cancel loads in flight. The reference is weak, so getTask returns null once the task
 * is collected.
 */
package com.nd.tq.home.view.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class TaskDrawable extends BitmapDrawable {

    private WeakReference taskRef;

    public TaskDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
        super(res, bitmap);
        taskRef = new WeakReference(task);
    }

    public ImageLoadTask getTask() {
        return (ImageLoadTask) taskRef.get();
    }

}
