/*
 * Posted when the marker list request returns any code other than 200. It closes the progress
 * dialog, shows a network-error toast and ends both the pull-down and pull-up refresh states.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class LoadMarkersNetworkErrorRunnable implements Runnable {
    final LoadMarkersThread loader;
    
    LoadMarkersNetworkErrorRunnable(LoadMarkersThread loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        Toast.makeText(loader.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        loader.activity.listView.onPullDownRefreshComplete();
        loader.activity.listView.onPullUpRefreshComplete();
    }
}
