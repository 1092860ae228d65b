/*
 * Runs on the UI thread after the confirm request returns HTTP 200 and reports the business
 * result. It always dismisses the progress dialog first. On result code 0 it reopens the dialog
 * and reloads the first page of orders; under OrderListActivity1 it also refreshes the status and
 * tabs. Any other result code shows a failure toast.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

import com.nd.tq.home.activity.search.OrderListActivity1;
import com.nd.tq.home.api.ApiResponse;

class ConfirmOrderTask implements Runnable {

	final ConfirmOrderThread owner;
	private final ApiResponse result;
	
	ConfirmOrderTask(ConfirmOrderThread owner, ApiResponse result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		owner.owner.activity.dismissProgressDialog();
		if (result.getResultCode() == 0) {
			Toast.makeText(owner.owner.activity, "确认订单成功", Toast.LENGTH_SHORT).show();
			// 成功的话，重新加载订单列表
			owner.owner.activity.showProgressDialog();
			owner.owner.fetchOrders(
					owner.owner.longitude,
					owner.owner.latitude, true);
			if (owner.owner.getActivity() instanceof OrderListActivity1) {
				((OrderListActivity1) owner.owner.getActivity())
						.loadStatusIfRegistered();
				((OrderListActivity1) owner.owner.activity).refreshTabs();
			}
		} else {
			Toast.makeText(owner.owner.activity, "确认订单失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
