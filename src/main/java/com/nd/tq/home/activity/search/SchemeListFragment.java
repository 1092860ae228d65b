/*
 * Shows schemes in a pull-to-refresh list built in code. loadSchemes checks the network, then runs
 * SchemeLoadThread4, which calls the shared SchemeManager and reports the status through
 * sendResult. SchemeListHandler then fills or updates the adapter on the UI thread. Mode 1 reloads
 * from the first page; mode 2 loads the next page.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

@SuppressLint("ValidFragment")
class SchemeListFragment extends BaseFragment {
	ListView listView;
	PullToRefreshListView refreshListView;
	final UseFloorToMyHouseActivity floorActivity;
	/**
	 * The handler binds to the looper of the thread that creates the fragment, so results sent
	 * from the load thread are handled there.
	 */
	private Handler handler = new SchemeListHandler(this);
	
	SchemeListFragment(UseFloorToMyHouseActivity activity){
		this.floorActivity = activity;
	}
	
	final void loadSchemes(int mode) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// Without a network, no thread starts and code 20000 is reported directly.
			sendResult(mode, 20000);
		} else {
			if (mode == 1) {
				// Only mode 1 shows the progress dialog.
				floorActivity.showProgressDialog();
			}
			SchemeLoadThread4 it = new SchemeLoadThread4(this, mode);
			it.start();
		}
	}
	
	final void sendResult(int mode, int code) {
		Message msg = new Message();
		msg.what = mode;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		refreshListView = new PullToRefreshListView(activity);
		listView = (ListView)refreshListView.getRefreshableView();
		listView.setDivider(null);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		floorActivity.updateRefreshTime(refreshListView);
		listView.setOnItemClickListener(new SchemeItemClickListener3(this));
		refreshListView.setOnRefreshListener(new SchemeRefreshListener(this));
		loadSchemes(1);
		// Sets the shared SchemeManager dirty flag right after the first load starts.
		SchemeManager.getInstance().setDirty(true);
		return refreshListView;
	}
}
