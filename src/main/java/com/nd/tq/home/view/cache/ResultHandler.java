/*
 * Runs on the handler's looper and passes each posted ImageLoadTask to applyBitmap; messages
 * without a task are ignored.
 */
package com.nd.tq.home.view.cache;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    public void handleMessage(Message msg) {
        ImageLoadTask task = (ImageLoadTask) msg.obj;
        if (task != null) {
            task.applyBitmap();
        }
    }
}
