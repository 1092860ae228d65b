/*
 * Background task that fetches one goods item's location-based detail by guid and, if any arrives,
 * stamps it with the current Unix time in seconds and appends it to GoodsCache's shared list.
 */
package com.nd.tq.home.api;

import com.nd.tq.home.bean.Goods;

import java.util.Date;

class AddGoodsThread extends Thread {
	private final String guid;
	final GoodsCache owner;

	AddGoodsThread(GoodsCache goodsCache, String guid) {
		super();
		owner = goodsCache;
		this.guid =guid;
	}

	public void run() {
		super.run();
		
		ApiResponse response =  GoodsCache.getInstance().loadNearbyGoodsDetail(guid);
		Goods goods = (Goods) response.getData();
		if (goods == null) {
			return;
		}
		goods.setTime(new Date().getTime() / 1000);
		GoodsCache.goodsList.add(goods);
	}
}
