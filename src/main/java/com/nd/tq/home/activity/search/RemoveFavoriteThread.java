/*
 * Background thread that calls deleteGoods for the current goods guid and sends only the response
 * status to the result handler as message 3.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

class RemoveFavoriteThread extends Thread {
	final GoodsDetailActivity activity;
	
	RemoveFavoriteThread(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		ApiResponse removeApiResponse = GoodsCache.getInstance().deleteGoods(activity.goods.goodsGuid);
        ApiResponse.sendMessage( 3, removeApiResponse.getStatusCode(), activity.resultHandler );
	}
}
