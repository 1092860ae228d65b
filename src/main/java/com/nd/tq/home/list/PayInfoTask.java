/*
 * Runs on the UI thread with the payment-parameter response for one order. After hiding the
 * dialog, it needs HTTP 200 and result code 0 to start the asynchronous payment; an
 * AlipayResultHandler then receives the result. Otherwise it shows either an order-info failure
 * toast or a network error toast.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.AlipayBean;
import com.nd.tq.home.pay.PayLauncher;

import java.util.List;

class PayInfoTask implements Runnable {

	final PayOrderThread owner;
	private final ApiResponse result;
	private final List orders;
	
	PayInfoTask(PayOrderThread owner, ApiResponse result, List orders) {
		this.owner = owner;
		this.result = result;
		this.orders = orders;
	}

	@Override
	public void run() {
		owner.owner.activity.dismissProgressDialog();
		if (result.getStatusCode() == 200) {
			if (result.getResultCode() == 0) {
				AlipayBean alipayBean = (AlipayBean) result.getData();
				PayLauncher.payAsync(owner.owner.activity, alipayBean
						.getPayInfo(), new AlipayResultHandler(this, orders));

			} else {
				Toast.makeText(owner.owner.activity, "获取订单信息失败",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(owner.owner.activity, "网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
