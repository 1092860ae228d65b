/*
 * Runs on the handler after a successful delete: it closes the progress dialog, toasts, and
 * removes the marker from the activity's shared list.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

import com.nd.tq.home.bean.MarkerBean;

class DeleteMarkerSuccessRunnable implements Runnable {
    final DeleteMarkerThread task;
    private final MarkerBean marker;
    
    DeleteMarkerSuccessRunnable(DeleteMarkerThread task, MarkerBean marker) {
        this.task = task;
        this.marker = marker;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, "删除成功", Toast.LENGTH_SHORT).show();
        // List.remove(Object) matches by equals and drops only the first match;
        // notifyDataSetChanged must follow or the ListView keeps drawing the removed row.
        task.activity.markers.remove(marker);
        task.activity.adapter.notifyDataSetChanged();
    }
}
