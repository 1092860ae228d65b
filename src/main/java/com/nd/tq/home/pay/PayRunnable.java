/*
 * Performs one Alipay payment: PayTask.pay blocks until the payment flow returns, so it runs on a
 * worker thread, and the result string reaches the handler as a message whose what is 1.
 */
package com.nd.tq.home.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	private final Activity activity;
	private final String orderInfo;
	private final Handler handler;

	PayRunnable(Activity activity, String orderInfo, Handler handler) {
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.handler = handler;

	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1; //支付结果
		msg.obj = result;
		handler.sendMessage(msg);
	}
};
