package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;

class LoadGoodsThread extends Thread {
	final GoodsDetailActivity activity;
	
	LoadGoodsThread(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
        ApiResponse loadApiResponse = GoodsCache.getInstance().loadNearbyGoodsDetail(activity.guid);
        // goods is replaced only on status 200; message 1 is sent either way and carries the
        // response status, so the handler can tell failure from success.
        if ( loadApiResponse.getStatusCode() == 200 ) {
            activity.goods = (Goods) loadApiResponse.getData();
        }
        ApiResponse.sendMessage( 1, loadApiResponse.getStatusCode(), activity.resultHandler );
	}
}
