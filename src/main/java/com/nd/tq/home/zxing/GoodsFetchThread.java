/*
 * Background thread that loads goods details for a scanned code from GoodsCache. It hands the
 * result, which may be null, to the activity's uiHandler as the message object and then dismisses
 * the progress indicator.
 */
package com.nd.tq.home.zxing;

import android.os.Message;

import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;

class GoodsFetchThread extends Thread {

	final CaptureActivity captureActivity;
	private final String scanCode;

	GoodsFetchThread(CaptureActivity captureActivity, String code) {
		this.captureActivity = captureActivity;
		this.scanCode = code;
	}

	@Override
	public void run() {
		Goods good = (Goods) GoodsCache.getInstance()
				.loadNearbyStoreGoodsDetail(scanCode, "").getData();

		Message message = new Message();
		message.obj = good;
		captureActivity.uiHandler.sendMessage(message);
		captureActivity.dismissProgress();
	}
}
