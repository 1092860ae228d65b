/*
 * Runs off the UI thread to fetch goods for the "GUID" in SchemeGoodsListActivity's launch intent
 * through SchemeManager. The result replaces the goodsList buffer only on status 200. The status
 * is always reported as message what 1, after the buffer is written.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.Goods;

import java.util.List;

class LoadGoodsListThread extends Thread {

	final SchemeGoodsListActivity activity;

	LoadGoodsListThread(SchemeGoodsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		String guid = activity.getIntent().getStringExtra("GUID");
		ApiResponse response = SchemeManager.getInstance().getGoodsList(guid);
		if (response.getStatusCode() == 200) {
			activity.goodsList = (List<Goods>) response.getData();
		}

		activity.sendMessageWithCode(1, response.getStatusCode());
	}

}
