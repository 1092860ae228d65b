/*
 * Applies a successful marker fetch on the UI thread. It dismisses the progress dialog, shows or
 * hides the empty view, and replaces or extends the fragment's markers list. It then ends both
 * refresh animations and enables pull-up loading only while the server holds more markers.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.ListView;

import java.util.List;

class MarkerLoadSuccessTask implements Runnable {
	final MarkerLoadThread loadThread;
	private final List markers;
	private final boolean refresh;
	
	MarkerLoadSuccessTask(MarkerLoadThread loadThread, List markers, boolean refresh){
		this.loadThread = loadThread;
		this.markers = markers;
		this.refresh = refresh;
	}
	
	public void run() {
		loadThread.fragment.ownerActivity.dismissProgressDialog();
		// The empty view shows when the page just received is empty and no earlier markers remain shown.
		if (((markers == null) || (markers.isEmpty()))
				&& (refresh || (loadThread.fragment.markers == null) || loadThread.fragment.markers.isEmpty())){
			loadThread.fragment.emptyView.setVisibility(View.VISIBLE);
		}else {
			loadThread.fragment.emptyView.setVisibility(View.GONE);
		}
		if (refresh) {
			// A refresh swaps in the new list and sets the adapter again, so the list redraws from
			// the top.
			loadThread.fragment.markers = markers;
			((ListView)loadThread.fragment.refreshListView.getRefreshableView()).setAdapter(loadThread.fragment.adapter);
		} else {
			if (markers != null)
				loadThread.fragment.markers.addAll(markers);
			loadThread.fragment.adapter.notifyDataSetChanged();
		}
		loadThread.fragment.refreshListView.onPullDownRefreshComplete();
		loadThread.fragment.refreshListView.onPullUpRefreshComplete();
		// With 20 markers held and totalCount at 45, pull-up stays enabled; once 45 are held it is
		// disabled.
		if((loadThread.fragment.markers != null)
				&& (loadThread.fragment.markers.size() < loadThread.fragment.totalCount))
			loadThread.fragment.refreshListView.setPullLoadEnabled(true);
		else
			loadThread.fragment.refreshListView.setPullLoadEnabled(false);
	}
}
