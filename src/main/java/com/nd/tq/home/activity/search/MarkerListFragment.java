/*
 * Shows the user's markers in a pull-to-refresh list with an add-house button. MarkerLoadThread
 * fetches one page and posts a task to the owner activity's handler. That task updates markers,
 * page and totalCount, which the adapter reads. Pulling down reloads page one; pulling up fetches
 * the next page.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
class MarkerListFragment extends BaseFragment {
	View emptyView;
	final UseFloorToMyHouseActivity ownerActivity;
	
	private final int pageSize;
	PullToRefreshListView refreshListView;
	MarkerAdapter adapter;
	List markers;
	/**
	 * The last page loaded, starting at 1; totalCount is the server's total marker count.
	 */
	int page = 1;
	int totalCount;
	
	MarkerListFragment(UseFloorToMyHouseActivity activity){
		this.ownerActivity = activity;
		pageSize = 20;
	}
	
	/**
	 * Each call starts its own thread, so overlapping calls run at the same time.
	 */
	final void loadMarkers(boolean refresh){
			MarkerLoadThread thread = new MarkerLoadThread(this, refresh);
			thread.start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View root = LayoutInflater.from(activity).inflate(R.layout.fragment_marker_to_my_house_activity2, null);
		 
		 root.findViewById(R.id.tvAddHouse).setOnClickListener(new AddHouseClickListener(this));
		 refreshListView = (PullToRefreshListView) root.findViewById(R.id.refreshListView);
		 refreshListView.setPullRefreshEnabled(true);
		 // Pull-up loading starts off; MarkerLoadSuccessTask turns it on only while fewer markers
		 // are held than totalCount.
		 refreshListView.setPullLoadEnabled(false);
		 refreshListView.setScrollLoadEnabled(false);
		 refreshListView.setOnRefreshListener(new MarkerRefreshListener(this));
		 adapter = new MarkerAdapter(this);
		 emptyView = root.findViewById(R.id.emptyView);
		 ((ListView)refreshListView.getRefreshableView()).setAdapter(adapter);
		 ((ListView)refreshListView.getRefreshableView()).setDivider(null);
		 // Starts the first load through the refresh listener after 100 ms, instead of calling
		 // loadMarkers directly.
		 refreshListView.doPullRefreshing(true, 100L);
		 
		 return root;
	}
}
