/*
 * On a successful upload it tells the user that a designer will draw the layout, and starts
 * PointsFetchThread. It then closes the dialog and finishes the activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class HouseUploadSuccessTask implements Runnable {
    final HouseUploadThread uploadThread;

    HouseUploadSuccessTask(HouseUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void run() {
        Toast.makeText(uploadThread.activity.activity, "户型上传成功，设计师将为您画户型图，两周后再回来看看", 0).show();
        // PointsFetchThread later posts its points toast through this same activity's handler.
        new PointsFetchThread(this).start();
        uploadThread.activity.dismissProgressDialog();
        uploadThread.activity.finish();
    }
}
