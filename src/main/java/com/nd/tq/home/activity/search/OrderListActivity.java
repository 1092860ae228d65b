/*
 * Shows orders in an expandable list. onCreate builds the adapter, shows a progress dialog and
 * starts a Baidu location request whose listener receives this activity. onLocationReceived then
 * starts a background fetch with the reported coordinates. The orders field holds the list that
 * the fetch side can fill.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.OrderBean;

import java.util.List;

public class OrderListActivity extends BaseActivity {

	ExpandableListView expandableList;
	OrderListAdapter2 adapter;
	List<OrderBean> orders;

	/**
	 * The coordinates are passed on unchanged, so they stay in the bd09ll system chosen in
	 * onCreate.
	 */
	final void onLocationReceived(double latitude, double longitude) {

		new OrderListFetchThread(OrderListActivity.this, latitude, longitude)
				.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		// activity is an inherited field; it is set before anything else here uses it.
		activity = OrderListActivity.this;
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		commonTitle.showTitle(OrderListActivity.this, getResources().getString(R.string.str_collocation_provider));
		expandableList = (ExpandableListView) findViewById(R.id.lv_order_list);
		adapter = new OrderListAdapter2(OrderListActivity.this);
		expandableList.setAdapter(adapter);
		// Expands every group the adapter reports at this moment; groups added later are not
		// expanded by this loop.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableList.expandGroup(i);
		}
		showProgressDialog();
		LocationClient client = new LocationClient(OrderListActivity.this);
		client.registerLocationListener(new OrderListLocationListener(
				OrderListActivity.this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 百度经纬度坐标
		option.setAddrType("all");
		// A negative span asks the client for a single fix rather than periodic updates.
		option.setScanSpan(-1);
		client.setLocOption(option);
		client.start();
	}
}
