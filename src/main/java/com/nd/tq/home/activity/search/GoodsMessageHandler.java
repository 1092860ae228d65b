/*
 * Receives the detail fetch result on the thread that created it. It refreshes the goods list and
 * opens a search built from the goods fields, whatever the status code in what.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.Goods;

class GoodsMessageHandler extends Handler {

	final SchemeGoodsListAdapter adapter;

	GoodsMessageHandler(SchemeGoodsListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		Goods item = (Goods) msg.obj;

		String keyword = "";
		// The keyword joins color, style and second-level category name with single spaces; with a
		// null item both the keyword and the category are empty strings.
		if (item != null) {
			keyword = item.color + " " + item.style + " " + item.getCid2Name();
		}

		adapter.notifyDataSetChanged();
		Analytics.launchTaobaoSearch(adapter.activity.activity, keyword, false, "bh.click", "et.m.plan", item != null ? item.getCid2Name() : "");
	}
}
