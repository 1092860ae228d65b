/*
 * Background thread that loads the current goods by its goodsGuid through GoodsCache and sends
 * only the response status to the activity's result handler as message 2.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

class AddFavoriteThread extends Thread {
	final GoodsDetailActivity activity;
	
	AddFavoriteThread(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		ApiResponse loadApiResponse = GoodsCache.getInstance().loadGoodsById(activity.goods.goodsGuid);
        ApiResponse.sendMessage( 2, loadApiResponse.getStatusCode(), activity.resultHandler );
	}
}
