/*
 * Order confirmation screen. The order list arrives in the intent and the total is computed once
 * in onCreate, while a background thread loads the default receiver behind a progress dialog.
 * showReceiver fills or clears the header and enables the submit button only when a receiver is
 * known; onActivityResult calls it again after the user picks another receiver. placeOrder shows
 * progress and starts a check thread, and submitOrders starts the create thread for a given list.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Receiver;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderActivity1 extends BaseActivity {

	Receiver selectedReceiver;
	ExpandableListView listView;
	OrderListAdapter3 adapter;
	private View headerView;
	List<OrderBean> orderList;
	boolean fromGoodsDetail;
	ArrayList submitted = new ArrayList();

	/**
	 * The tag on the choose row records the state for code that reads it later: "0" with no
	 * receiver and "1" with one. With null, the submit button is disabled and greyed.
	 */
	void showReceiver(Receiver receiver) {
		if (receiver == null) {
			headerView.findViewById(R.id.rl_choose_receiver).setTag("0");
			headerView.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.rl_receiver).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.btn_submit_order).setBackgroundResource(
					R.drawable.bg_button_red_disabled);
			findViewById(R.id.btn_submit_order).setEnabled(false);
		} else {
			headerView.findViewById(R.id.rl_choose_receiver).setTag("1");
			headerView.findViewById(R.id.tv_select)
					.setVisibility(View.GONE);
			headerView.findViewById(R.id.rl_receiver).setVisibility(
					View.VISIBLE);
			findViewById(R.id.btn_submit_order).setBackgroundResource(
					R.drawable.bg_btn_red);
			findViewById(R.id.btn_submit_order).setEnabled(true);
			((TextView) headerView.findViewById(R.id.tv_receiver_name))
					.setText(receiver.getRealName() + "　　" + receiver.getPhone1());
			((TextView) headerView.findViewById(R.id.tv_address))
					.setText(receiver.getProvince().name + receiver.getCity().name + receiver.getDistrict().name);
			((TextView) headerView.findViewById(R.id.tv_detail_address))
					.setText(receiver.getAddress());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the receiver pick; other results and cancellations are ignored, and
		// data must be non-null for an OK result.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			selectedReceiver = (Receiver) data.getSerializableExtra("receiver");
			showReceiver(selectedReceiver);
		}
	}

	void submitOrders(List list) {
		new CreateOrderThread(PlaceOrderActivity1.this, list).start();
	}

	final void placeOrder() {
		showProgressDialog();
		new CheckOrderThread(this).start();
	}

	private void loadReceivers() {
		new LoadDefaultReceiverThread(PlaceOrderActivity1.this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_order);
		orderList = (ArrayList) getIntent().getSerializableExtra("orderList");
		fromGoodsDetail = getIntent().getBooleanExtra("fromGoodsDetail", false);
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		commonTitle.showTitle(PlaceOrderActivity1.this, "确认订单");
		listView = (ExpandableListView) findViewById(R.id.lv_place_order);
		headerView = LayoutInflater.from(activity).inflate(
				R.layout.view_place_order_header1, null);
		headerView.findViewById(R.id.tv_expand).setOnClickListener(
				new ExpandAllClickListener(PlaceOrderActivity1.this));
		headerView.findViewById(R.id.rl_choose_receiver).setOnClickListener(
				new ReceiverChooseClickListener(PlaceOrderActivity1.this));
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		adapter = new OrderListAdapter3(PlaceOrderActivity1.this);
		listView.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		// Each order adds its deposit when isDeposit() is true and its subtotal otherwise.
		// Example: a deposit order of 100 plus a full order with subtotal 250.5 gives "¥350.5".
		// orderList must be non-null by this point.
		float totalMoney = 0;
		for (OrderBean b : (List<OrderBean>) orderList) {
			if (b.isDeposit()) {
				totalMoney += b.getOrderDeposit();
			} else {
				totalMoney += b.getOrderSubtotal();
			}
		}
		((TextView) findViewById(R.id.tv_total_amount)).setText("¥"
				+ totalMoney);
		findViewById(R.id.btn_submit_order).setOnClickListener(new SubmitOrderClickListener(PlaceOrderActivity1.this));
		// The dialog is shown before the load starts, so it covers the receiver request.
		showProgressDialog();
		loadReceivers();
	}

}
