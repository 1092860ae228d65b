/*
 * Posted to the activity's handler when DeleteMarkerThread's check fails. It closes the progress
 * dialog and shows a delete-failed toast, leaving the list and adapter untouched.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class DeleteMarkerFailRunnable implements Runnable {
    final DeleteMarkerThread task;
    
    DeleteMarkerFailRunnable(DeleteMarkerThread task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
