/*
 * Loads one goods detail off the main thread and hands the result to the adapter's handler as a
 * Message. Its what is the response status code and its obj is the goods.
 */
package com.nd.tq.home.activity.search;

import android.os.Message;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;

/**
 * 获得商品详情
 */
class GoodsDetailFetchThread extends Thread {

	final SchemeGoodsListAdapter adapter;
	private final Goods goods;

	GoodsDetailFetchThread(SchemeGoodsListAdapter adapter, Goods goods) {
		super();
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void run() {
		ApiResponse result = GoodsCache.getInstance().loadNearbyStoreGoodsDetail(goods.guid, "");
		Goods item = goods;
		int code = result.getStatusCode();
		// On any status other than 200 the goods passed in is sent unchanged, so the receiver
		// still has an item to work with.
		if (code == 200) {
			item = (Goods) result.getData();
		}
		Message msg = new Message();
		msg.what = result.getStatusCode();
		msg.obj = item;
		adapter.handler.sendMessage(msg);
	}
}
