/*
 * Applies one loaded page of markers on the UI thread. It toggles the empty view, replaces or
 * extends the activity's list, ends both pull states, and decides whether pull-up loading stays
 * on.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;
import android.widget.ListView;

import java.util.List;

class LoadMarkersSuccessRunnable implements Runnable {
    final LoadMarkersThread loader;
    private final List markers;
    private final boolean refresh;
    
    LoadMarkersSuccessRunnable(LoadMarkersThread loader, List markers, boolean refresh) {
        this.loader = loader;
        this.markers = markers;
        this.refresh = refresh;
    }
    
    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        // The empty view shows only when this page has no items and either this was a refresh or
        // the existing list is null or empty; e.g. an empty page 3 after 40 items keeps it hidden.
        if ((markers == null || markers.isEmpty())
                && (refresh || loader.activity.markers == null || loader.activity.markers.isEmpty())) {
            loader.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            loader.activity.emptyView.setVisibility(View.GONE);
        }
        if (refresh) {
            // A refresh replaces the list and sets the adapter again. A load-more appends instead,
            // relying on LoadMarkersThread having created the list when it was null.
            loader.activity.markers = markers;
            ((ListView) loader.activity.listView.getRefreshableView()).setAdapter(loader.activity.adapter);
        } else {
            if (markers != null)
                loader.activity.markers.addAll(markers);
            loader.activity.adapter.notifyDataSetChanged();
        }
        loader.activity.listView.onPullDownRefreshComplete();
        loader.activity.listView.onPullUpRefreshComplete();
        
        // currentPage holds the count LoadMarkersThread stored from the last reply; e.g. 20 items
        // against 45 keeps pull-up on, while 45 against 45 turns it off.
        if (loader.activity.markers != null && loader.activity.markers.size() < loader.activity.currentPage) {
            loader.activity.listView.setPullLoadEnabled(true);
        } else {
            loader.activity.listView.setPullLoadEnabled(false);
        }
    }
}
