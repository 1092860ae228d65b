/*
 * Background thread that calls ExchangeApi.redeemExchangeCode with "mobile_add_switch" and null,
 * and ignores the result.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ExchangeApi;

/**
 * 用于预加载附加服务后台配置
 */
class PreloadThread extends Thread {
	
	final MainMenuActivity activity;
	
	PreloadThread(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ExchangeApi.getInstance().redeemExchangeCode("mobile_add_switch",
				null);
	}
	
}
