/*
 * Applies one loaded page of score history on the UI thread. A refresh replaces the activity's
 * list, sets the adapter again and switches the empty view against the result. A load-more appends
 * to the list and notifies the adapter. Afterwards it closes both pull indicators and enables
 * pull-up loading only while more pages may remain.
 */
package com.nd.tq.home.activity.score;

import android.view.View;
import android.widget.ListView;

import com.nd.tq.home.R;

import java.util.List;

class HistoryUpdater implements Runnable{
	
	final LoadHistoryThread loader;
	private final boolean refresh;
	private final List newHistories;
	
	HistoryUpdater(LoadHistoryThread loader, boolean refresh, List newHistories){
		this.loader = loader;
		this.refresh = refresh;
		this.newHistories = newHistories;
	}

	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		// Setting the adapter again makes the list rebuild from the newly assigned list rather
		// than the old one.
		if(refresh){
			loader.activity.histories = newHistories;
			((ListView)loader.activity.listView.getRefreshableView()).setAdapter(loader.activity.adapter);
			if(loader.activity.histories == null || loader.activity.histories.isEmpty()){
				loader.activity.emptyView.setVisibility(View.VISIBLE);
				loader.activity.findViewById(R.id.group_bar).setVisibility(View.GONE);
			}else{
				loader.activity.emptyView.setVisibility(View.GONE);
				loader.activity.findViewById(R.id.group_bar).setVisibility(View.VISIBLE);
			}
		}else{
			// A load-more keeps the existing list object and grows it, so rows already shown stay
			// in place.
			loader.activity.histories.addAll(newHistories);
			loader.activity.adapter.notifyDataSetChanged();
		}
		
		loader.activity.listView.onPullDownRefreshComplete();
		loader.activity.listView.onPullUpRefreshComplete();
		// page is compared with the count from the last response. For example, page 2 with
		// totalCount 5 keeps pull-up enabled, while page 5 disables it.
		if(loader.activity.histories == null || loader.activity.page >= loader.activity.totalCount)
			loader.activity.listView.setPullLoadEnabled(false);
		else
			loader.activity.listView.setPullLoadEnabled(true);
	}
}
