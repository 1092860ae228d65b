/*
 * Fragment that lists the orders for one status string in a pull-to-refresh expandable list, with
 * every group kept expanded. Creating the view sets up the list, starts a pull-down load and
 * requests one location fix; the location listener stores the coordinates and refreshes again.
 * Loading, paying, cancelling and confirming each run on a new worker thread that posts a Runnable
 * to activity.handler. Those UI tasks update the shared fields orders, page, total and the
 * adapter. Pay, cancel and confirm open a progress dialog before their worker starts.
 */
package com.nd.tq.home.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.OrderListActivity1;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshExpandableListView;

import java.util.List;

/**
 * 订单列表容器类，根据不同的status来区分该容器所存在的订单
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {

	ExpandableListView expandableList;
	PullToRefreshExpandableListView listView;

	OrderListAdapter adapter;

	/**
	 * The current order rows; ShowOrdersTask replaces them on refresh and appends to them when
	 * loading more.
	 */
	List<OrderBean> orders;
	/**
	 * The last page loaded; LoadOrdersThread asks for page + 1 when loading more.
	 */
	int page = 1;
	/**
	 * Set through setTotal; ShowOrdersTask enables pull-up only while fewer orders than this are
	 * held.
	 */
	int total;
	/**
	 * Both stay 0 until the location listener receives a fix.
	 */
	double longitude = 0;
	double latitude = 0;
	private final int pageSize = 15;

	/* 关键检索字，表示要检索的订单的状态。null为全部订单 */
	String status;

	public OrderFragment() {
		super();
	}
	@SuppressLint("ValidFragment")
	public OrderFragment(String status) {
		this.status = status;
	}

	/**
	 * Each call starts a new worker thread; refresh true reloads from page 1, false loads the next
	 * page.
	 */
	final void fetchOrders(double lat, double logi, boolean refresh) {
		new LoadOrdersThread(this, refresh, lat, logi).start();
	}

	// 去支付
	void payOrder(OrderBean order) {
		// PayInfoTask dismisses this dialog once the payment parameters come back.
		activity.showProgressDialog();
		new PayOrderThread(this, order).start();
	}

	// 取消订单
	final void cancelOrder(OrderBean order) {
		activity.showProgressDialog();
		new CancelOrderThread(this, order).start();
	}

	// 确认订单
	final void confirmOrder(OrderBean order) {
		activity.showProgressDialog();
		new ConfirmOrderThread(this, order).start();
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void startRefresh() {
		listView.doPullRefreshing(true, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK reloads the first page; under OrderListActivity1 it also
		// refreshes the status and tabs.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 重新加载订单
			fetchOrders(longitude, latitude, true);
			if (getActivity() instanceof OrderListActivity1) {
				((OrderListActivity1) getActivity()).loadStatusIfRegistered();
				((OrderListActivity1) activity).refreshTabs();
			}
		}
	};

	/**
	 * Kept so that a later onCreateView, or onDestroy, can stop the previous client.
	 */
	private LocationClient locationClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_list, null);
		listView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.order_list);
		// Only pull-down is enabled at first; ShowOrdersTask turns on pull-up loading once more
		// orders remain.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled((false));
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new OrderRefreshListener(this));

		adapter = new OrderListAdapter(this);
		expandableList = listView.getRefreshableView();
		adapter = new OrderListAdapter(this);
		expandableList.setAdapter(adapter);
		// Dividers and the group and child indicators are removed.
		expandableList.setDivider(null);
		expandableList.setChildIndicator(null);
		expandableList.setGroupIndicator(null);

		listView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		listView.doPullRefreshing(true, 100);

		view.findViewById(R.id.layActionbar).setVisibility(View.GONE);
		// Expands each group present now; ShowOrdersTask repeats this after every load, because
		// rebinding the adapter leaves groups collapsed.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableList.expandGroup(i);
		}
		// 初始化定位
		if (locationClient != null) {
			locationClient.stop();
		}
		// The listener stores the fix on this fragment and triggers a refresh.
		locationClient = new LocationClient(activity);
		locationClient.registerLocationListener(new LocationListener(this));
		LocationClientOption option = new LocationClientOption();
		// Coordinates are requested as bd09ll, with full address details.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(-1);// 设置定时定位的时间间隔。单位ms。-1标示只定位一次
		locationClient.setLocOption(option);
		locationClient.start();
		return view;
	}

	@Override
	public void onDestroy() {
		// Stops location updates so the listener no longer refreshes this fragment after it is
		// destroyed.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
}
