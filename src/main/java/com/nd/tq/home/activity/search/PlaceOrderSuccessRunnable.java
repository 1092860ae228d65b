/*
 * UI-thread step for a successful order check. It closes the progress dialog and opens
 * PlaceOrderActivity1 with the returned item list and a flag marking that it was started from
 * goods detail.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;

import com.nd.tq.home.api.ApiResponse;

import java.util.ArrayList;

class PlaceOrderSuccessRunnable implements Runnable {
	final PlaceOrderThread thread;
	private final ApiResponse response;
	
	PlaceOrderSuccessRunnable(PlaceOrderThread thread, ApiResponse response) {
		this.thread = thread;
		this.response = response;
	}
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		ArrayList placeOrderItems = (ArrayList) response.getData();
		Intent intent = new Intent(thread.activity, PlaceOrderActivity1.class);
		// The list goes through the Serializable putExtra overload, so its items must be
		// serializable.
		intent.putExtra("orderList", placeOrderItems);
		intent.putExtra("fromGoodsDetail", true);
		thread.activity.startActivity(intent);
	}
}
