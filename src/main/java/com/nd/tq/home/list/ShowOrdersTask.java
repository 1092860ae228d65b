/*
 * Applies a loaded order page on the UI thread. The dialog and both refresh indicators end first.
 * On result code 0, a refresh replaces orders and resets page to 1, while a load-more appends and
 * advances page. All groups are then expanded, and pull-up is enabled only while fewer than total
 * orders are held. Any other result code shows a failure toast.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

class ShowOrdersTask implements Runnable {

	final LoadOrdersThread owner;
	private final ApiResponse result;
	private final boolean refresh;
	
	ShowOrdersTask(LoadOrdersThread owner, ApiResponse result, boolean refresh) {
		this.owner = owner;
		this.result = result;
		this.refresh = refresh;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		owner.owner.activity.dismissProgressDialog();
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
		if (result.getResultCode() == 0) {
			List<OrderBean> list = (List<OrderBean>) result.getData();
			if (owner.owner.orders == null) {
				owner.owner.orders = new ArrayList<OrderBean>();
			}
			if (refresh) {
				owner.owner.page = 1;
				owner.owner.orders = list;
				// Setting the adapter again rebinds the list after orders was replaced.
				owner.owner.expandableList.setAdapter(owner.owner.adapter);
			} else {
				owner.owner.page++;
				owner.owner.orders.addAll(list);
				owner.owner.adapter.notifyDataSetChanged();
			}
			// Groups start collapsed after rebinding or growing, so each one is expanded again.
			for (int i = 0; i < owner.owner.adapter.getGroupCount(); i++) {
				owner.owner.expandableList.expandGroup(i);
			}
			// For example, with total 40, holding 30 orders keeps pull-up on and holding 40 turns
			// it off; a null list also turns it off.
			if (owner.owner.orders == null
					|| owner.owner.orders.size() >= owner.owner.total) {
				owner.owner.listView.setPullLoadEnabled(false);
			} else {
				owner.owner.listView.setPullLoadEnabled(true);
			}
		} else {
			owner.owner.activity.dismissProgressDialog();
			Toast.makeText(owner.owner.activity, "获取订单列表失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
