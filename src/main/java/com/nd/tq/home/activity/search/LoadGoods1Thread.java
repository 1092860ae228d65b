/*
 * Runs off the UI thread to fetch goods for the "GUID" in SchemeGoodsListActivity1's launch
 * intent. isMarker picks the source: GoodsApi's goods detail call when set, SchemeManager's goods
 * list otherwise. Only a 200 code replaces the activity's goodsList buffer. The code is then
 * reported as what 1 so the message handler can page the buffer in.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.Goods;

import java.util.List;

class LoadGoods1Thread extends Thread {

	final SchemeGoodsListActivity1 activity;

	LoadGoods1Thread(SchemeGoodsListActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		String guid = activity.getIntent().getStringExtra("GUID");
		int code;
		if (activity.isMarker) {
			ApiResult rt = GoodsApi.getInstance().getGoodsDetail(guid);
			code = rt.getCode();
			if (code == 200) {
				activity.goodsList = (List<Goods>) rt.getData();
			}
		} else {
			ApiResponse response = SchemeManager.getInstance().getGoodsList(
					guid);
			code = response.getStatusCode();
			if (code == 200) {
				activity.goodsList = (List<Goods>) response.getData();
			}
		}

		// The buffer is written before the message is sent, so the handler pages the new list.
		// When the code is not 200, the old buffer stays in place.
		activity.sendMessageWithCode(1, code);
	}

}
