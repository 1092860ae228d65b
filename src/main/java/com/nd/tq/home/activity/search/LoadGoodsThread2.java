/*
 * Worker thread that fetches one page of 20 goods for the activity's cid0/cid1 category from
 * GoodsCache and stores the list on the activity. It then sends the status code to
 * activity.handler as message what 1.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

import java.util.List;

class LoadGoodsThread2 extends Thread {
	
	final MatchGoodsActivity activity;
	
	LoadGoodsThread2(MatchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		ApiResponse response = GoodsCache.getInstance()
				.loadGoodsByCategory(activity.goods.cid0, activity.goods.cid1, 0,
						activity.currentPage, 20);
		if (response.getStatusCode() == 200) {
			List tmp = (List) response.getData();
			// Page 1 replaces goodsList and later pages append to it. A page of 0 or below leaves
			// the list unchanged.
			if (activity.currentPage == 1)
				activity.goodsList = tmp;
			else if (activity.currentPage > 1)
				activity.goodsList.addAll(tmp);
		}

		// The message is sent for every status, so the handler always receives the result.
		ApiResponse.sendMessage(1, response.getStatusCode(), activity.handler);
	}
	
}
