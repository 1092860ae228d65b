/*
 * Shows a short toast with the points gained. It reaches its context through PointsFetchThread,
 * HouseUploadSuccessTask and HouseUploadThread to the upload activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class PointsToastTask implements Runnable {
    final PointsFetchThread fetchThread;
    private final String points;

    PointsToastTask(PointsFetchThread fetchThread, String points) {
        this.fetchThread = fetchThread;
        this.points = points;
    }

    @Override
    public void run() {
        Toast.makeText(fetchThread.successTask.uploadThread.activity.activity, "获得" + points + "积分", 0).show();
    }
}
