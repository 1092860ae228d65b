/*
 * Fragment that shows coupons in a pull-to-refresh list where only pull-down refreshing is
 * enabled. The adapter and BaseRefreshListener receive this fragment and share its package-visible
 * fields: the list view, the comments list and the paging counters. loadComments starts a
 * LoadCouponsThread for each call.
 */
package com.nd.tq.home.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.CouponBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

public class InspirationFragment extends BaseFragment {

	PullToRefreshListView listView;
	List<CouponBean> comments;
	CouponAdapter adapter;
	/**
	 * pageIndex starts at 1, and pageSize is fixed at 20.
	 */
	int pageIndex = 1, totalPages;
	private final int pageSize = 20;

	final void loadComments(boolean refresh) {
		// Each call starts a separate thread, so two quick calls run two loads at the same time.
		new LoadCouponsThread(this, refresh).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_fragment, null);
		view.setBackgroundColor(0xffefeff4);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.coupon_listview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		adapter = new CouponAdapter(InspirationFragment.this);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		((ListView) listView.getRefreshableView()).setDivider(null);
		listView.setOnRefreshListener(new BaseRefreshListener(this));
		listView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		// Asks for an initial refresh as soon as the view is built, after the adapter and refresh
		// listener are attached.
		listView.doPullRefreshing(true, 100L);

		return view;
	}

}
