/*
 * Background task that reloads up to 100 "goods" scheme entries, replaces GoodsCache's shared list
 * with the response data, and posts the status code to any given Handler.
 */
package com.nd.tq.home.api;

import android.os.Handler;

import java.util.List;

class LoadGoodsThread extends Thread {
	final GoodsCache owner;
	private final Handler handler;
	private final int what;

	LoadGoodsThread(GoodsCache goodsCache, Handler handler, int what) {
		super();
		owner = goodsCache;
		this.handler = handler;
		this.what = what;
	}

	public void run() {
		super.run();
		ApiResponse response = HomeDataApi2.getInstance().getSchemeListByKey("goods", 1, 100, null);
		GoodsCache.goodsList = (List)response.getData();
		if (handler != null) {
			ApiResponse.sendMessage(what, response.getStatusCode(), handler);
		}
	}
}
