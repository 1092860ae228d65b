/*
 * Background task that reloads up to 100 "goods" scheme entries and replaces GoodsCache's shared
 * list, notifying nobody.
 */
package com.nd.tq.home.api;

import java.util.List;

class RefreshGoodsThread extends Thread {
	final GoodsCache owner;

	RefreshGoodsThread(GoodsCache goodsCache) {
		super();
		owner = goodsCache;
	}

	public void run() {
		super.run();
		ApiResponse response = HomeDataApi2.getInstance().getSchemeListByKey("goods", 1, 100, null);
		GoodsCache.goodsList = (List)response.getData();
	}
}
