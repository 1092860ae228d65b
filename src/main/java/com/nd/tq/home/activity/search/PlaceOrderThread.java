/*
 * Requests the confirm-order list for the one current goods item, with 1 as the second argument,
 * off the UI thread, then posts one of three outcome runnables to the handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OrderApi2;

class PlaceOrderThread extends Thread {
	final GoodsDetailActivity activity;
	
	PlaceOrderThread(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		try {
			String[] goodsGuids = new String[1];
			goodsGuids[0] = activity.goods.getGoodsGuid();
			ApiResponse response = OrderApi2.getInstance().getConfirmOrderListByGuids(goodsGuids, 1);
			// Status 200 with result code 0 is success; 200 with any other result code is a
			// rejection; a non-200 status or any exception posts PlaceOrderErrorRunnable.
			if (response.getStatusCode() == 200) {
				if (response.getResultCode() == 0) {
					activity.handler.post(new PlaceOrderSuccessRunnable(this, response));
					return ;
				}
				activity.handler.post(new PlaceOrderFailRunnable(this));
				return ;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new PlaceOrderErrorRunnable(this));
	}
}
