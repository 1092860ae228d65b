/*
 * Posted by CopyMarkerThread when the copy succeeds. It closes the progress dialog, shows a
 * success toast, and starts a pull-down refresh so the list reloads with the new marker.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class CopyMarkerSuccessRunnable implements Runnable {
    final CopyMarkerThread task; 
    
    CopyMarkerSuccessRunnable(CopyMarkerThread task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, "复制成功", Toast.LENGTH_SHORT).show();
        task.activity.listView.doPullRefreshing(true, 100);
    }
}
