/*
 * Posted when the marker list request returns HTTP 200 with a non-zero status. It closes the
 * progress dialog and ends both pull states, without a toast.
 */
package com.nd.tq.home.activity.marker;

class LoadMarkersFailRunnable implements Runnable {
    final LoadMarkersThread loader;
    
    LoadMarkersFailRunnable(LoadMarkersThread loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        loader.activity.listView.onPullDownRefreshComplete();
        loader.activity.listView.onPullUpRefreshComplete();
    }
}
