/*
 * Performs one image load on a pool thread at background priority and stores the bitmap on its
 * ImageLoadTask. It then posts the task to ImageLoadTask.handler, so the result is applied on the
 * handler's thread, not here.
 */
package com.nd.tq.home.view.cache;

import com.nd.tq.home.im.UApplication;

class BitmapLoadRunnable implements Runnable {

    BitmapSource source;
    ImageLoadTask owner;

    public BitmapLoadRunnable(BitmapSource src, ImageLoadTask owner) {
        super();
        this.source = src;
        this.owner = owner;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        owner.bitmap = source.loadBitmap(UApplication.getAppContext());
        ImageLoadTask.handler.obtainMessage(0, owner).sendToTarget();
    }

}
