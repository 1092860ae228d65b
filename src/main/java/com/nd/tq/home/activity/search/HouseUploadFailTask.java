/*
 * A UI-thread task posted by HouseUploadThread when code 200 comes back with a non-zero status. It
 * shows an upload-failed toast and closes the progress dialog without finishing the activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class HouseUploadFailTask implements Runnable {
    final HouseUploadThread uploadThread;

    HouseUploadFailTask(HouseUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void run() {
        Toast.makeText(uploadThread.activity.activity, "上传失败", 0).show();
        uploadThread.activity.dismissProgressDialog();
    }
}
