/*
 * Runs when the order request fails on status or by exception: it hides the progress dialog, ends
 * both refresh indicators and shows a network error toast. The current orders are kept.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class OrdersNetworkErrorTask implements Runnable {

	final LoadOrdersThread owner;
	
	OrdersNetworkErrorTask(LoadOrdersThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.activity.dismissProgressDialog();
		owner.owner.listView
				.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
		Toast.makeText(owner.owner.activity,
				"网络异常，请稍后再试", Toast.LENGTH_SHORT)
				.show();
	}
}
