/*
 * Handles a message whose obj is a Goods. It opens the C3D home with those goods, or with null
 * after an error toast when they are missing, and then finishes the activity in both cases.
 */
package com.nd.tq.home.zxing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.tq.home.bean.Goods;

class ResultHandler extends Handler {
	final CaptureActivity captureActivity;

	ResultHandler(CaptureActivity captureActivity) {
		this.captureActivity = captureActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Goods good = (Goods) msg.obj;
		if (good != null) {
			captureActivity.openC3DHome(good);
		} else {
			Toast.makeText(captureActivity, "获取商品错误", 1000).show();
			captureActivity.openC3DHome(null);
		}
		captureActivity.finish();
	}

}
