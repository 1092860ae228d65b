/*
 * UI-thread callback for ReceiverLoadThread that hides the progress dialog. It then shows either
 * the empty-state container or the expandable list, depending on whether activity.receivers is
 * null or empty.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.R;

class OrderListRefresher implements Runnable {

	final ReceiverLoadThread owner;

	OrderListRefresher(ReceiverLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.dismissProgressDialog();
		if (owner.activity.receivers == null
				|| owner.activity.receivers.isEmpty()) {
			owner.activity.findViewById(R.id.no_order_container).setVisibility(View.VISIBLE);
			owner.activity.findViewById(R.id.expandable_list).setVisibility(View.GONE);
		} else {
			owner.activity.findViewById(R.id.no_order_container).setVisibility(View.GONE);
			owner.activity.findViewById(R.id.expandable_list).setVisibility(View.VISIBLE);
			// After the adapter refresh, each group is expanded, so the children of every order
			// are visible without tapping.
			owner.activity.adapter.notifyDataSetChanged();
			for (int i = 0; i < owner.activity.adapter.getGroupCount(); i++) {
				owner.activity.listView.expandGroup(i);
			}
		}
	}
}
