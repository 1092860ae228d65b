/*
 * Starts Alipay payments: createOrder wraps an order string in a PayOrder, and payAsync runs a
 * PayRunnable on a new thread and returns at once.
 */
package com.nd.tq.home.pay;

import android.app.Activity;
import android.os.Handler;

public class PayLauncher {
	public static PayOrder createOrder(String strOrder){
		PayOrder order = new PayOrder(strOrder);
		return order;
	}
	public static void payAsync(Activity actity, String strOrder,Handler mHandler){
		Runnable payRunnable = new PayRunnable(actity, strOrder, mHandler);

		// 在新线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
