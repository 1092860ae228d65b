/*
 * Runnable posted by PointsFetchThread that shows a short toast naming the earned points, reaching
 * the activity through the thread's listener.
 */
package com.nd.tq.home.activity.account;

import android.widget.Toast;

class PointsToastRunnable implements Runnable {

    final PointsFetchThread thread;
    private final String message;

    PointsToastRunnable(PointsFetchThread thread, String stepPts) {
        this.thread = thread;
        this.message = stepPts;
    }

    @Override
    public void run() {
        Toast.makeText(thread.listener.activity, "获得" + message + "积分", Toast.LENGTH_SHORT).show();
    }
}
