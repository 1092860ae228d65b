/*
 * UI-thread callback for OrderListFetchThread. On result code 0 it replaces activity.orders with
 * the response data, refreshes the adapter and expands each group; otherwise it toasts that
 * loading the order list failed. Both branches dismiss the progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.OrderBean;

import java.util.List;

class OrderListUpdateRunnable implements Runnable {

	final OrderListFetchThread parent;

	private final ApiResponse result;

	OrderListUpdateRunnable(OrderListFetchThread parent, ApiResponse result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		if (result.getResultCode() == 0) {
			parent.activity.dismissProgressDialog();
			// This is an unchecked cast: the response data must be a List<OrderBean>, or later
			// adapter reads fail.
			parent.activity.orders = (List<OrderBean>) result.getData();
			parent.activity.adapter.notifyDataSetChanged();
			for (int i = 0; i < parent.activity.adapter.getGroupCount(); i++) {
				parent.activity.expandableList.expandGroup(i);
			}
		} else {
			parent.activity.dismissProgressDialog();
			Toast.makeText(parent.activity.activity, "获取订单列表失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
