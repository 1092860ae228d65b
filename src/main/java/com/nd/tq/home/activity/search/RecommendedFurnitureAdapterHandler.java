/*
 * Handles a message that carries a clicked Goods item: it builds a search key, refreshes the
 * adapter and starts a store search through Analytics.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.analytics.Analytics;

class RecommendedFurnitureAdapterHandler extends Handler {
			final RecommendedFurnitureAdapter adapter;
		RecommendedFurnitureAdapterHandler(RecommendedFurnitureAdapter adapter){
			this.adapter = adapter;
		}
		@Override
		public void handleMessage(Message msg) {
			Goods item = (Goods) msg.obj;// 点击的商品对象
			// The key joins color, style and getCid2Name with single spaces, and it stays empty
			// when there is no item.
			String key = "";
			if (item != null)
				key = item.color + " " + item.style + " "
						+ item.getCid2Name();
			adapter.notifyDataSetChanged();
			Analytics.launchTaobaoSearch(adapter.activity.activity, key, false, // 转到淘宝
					"bh.click",
					"et.m.plan",
					item.getCid2Name());
		}

	}
