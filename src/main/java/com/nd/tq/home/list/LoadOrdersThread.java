/*
 * Requests one page of 15 orders for the fragment's status off the UI thread. It posts
 * ShowOrdersTask on HTTP 200, or OrdersNetworkErrorTask on any other status or an exception.
 */
package com.nd.tq.home.list;

import android.text.TextUtils;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class LoadOrdersThread extends Thread {

	final OrderFragment owner;
	
	private final boolean refresh;
	private final double latitude;
	private final double longitude;
	
	LoadOrdersThread(OrderFragment owner, boolean refresh, double latitude, double longitude) {
		this.owner = owner;
		this.refresh = refresh;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public void run() {
		ApiResponse result;
		try {
			// Refresh asks for page 1, otherwise page + 1; for example, after page 2 it asks for
			// 3. page itself is only advanced by ShowOrdersTask. A null or empty status is sent as
			// "all".
			result = OrderApi2.getInstance().getOrderList(
					refresh ? 1 : (owner.page + 1), 15, 
					TextUtils.isEmpty(owner.status) ? 
							"all" : owner.status, latitude, longitude);
			if (result.getStatusCode() == 200) {
				owner.activity.handler.post(new ShowOrdersTask(this, result, refresh));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.activity.handler.post(new OrdersNetworkErrorTask(this));
	}
}
