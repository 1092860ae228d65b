/*
 * Handles the result message that arrives after payment is launched for one order from the order
 * list; owner.owner.owner is the OrderFragment. The result string in msg.obj is parsed into a
 * status code. On "9000" it reloads the orders, opens FinishPayActivity with the raw result and
 * the order list, and refreshes the host's tabs. Other known codes only show a toast. In each case
 * it then asks an OrderListActivity1 host to reload its status.
 */
package com.nd.tq.home.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.tq.home.activity.search.FinishPayActivity;
import com.nd.tq.home.activity.search.OrderListActivity1;
import com.nd.tq.home.pay.PayLauncher;

import java.io.Serializable;
import java.util.List;

class AlipayResultHandler extends Handler {

	/**
	 * The PayInfoTask that created this handler; owner.owner.owner reaches the fragment whose
	 * activity, coordinates and order loader are used below.
	 */
	final PayInfoTask owner;
	
	/**
	 * The one-element order list sent for payment; it is cast to Serializable when passed to the
	 * finish screen.
	 */
	private final List orders;
	
	AlipayResultHandler(PayInfoTask owner, List orders) {
		this.owner = owner;
		this.orders = orders;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Only what == 1 is handled; any other message is ignored.
		switch (msg.what) {
		case 1: {
				String resultStatus = PayLauncher.createOrder(
						(String) msg.obj).getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// This dialog is dismissed by ShowOrdersTask or OrdersNetworkErrorTask when
					// the reload started just below finishes.
					owner.owner.owner.activity.showProgressDialog();
					Toast.makeText(owner.owner.owner.activity, "支付成功",
							Toast.LENGTH_SHORT).show();
					// 如果支付成功则重新拉去订单列表
					owner.owner.owner.fetchOrders(
							owner.owner.owner.longitude, 
							owner.owner.owner.latitude, true);
					// 启动订单交易成功页面
					Intent intent = new Intent(owner.owner.owner.activity,
							FinishPayActivity.class);
					intent.putExtra("PayInfo", (String) msg.obj);
					intent.putExtra("Orders", (Serializable) orders);
					owner.owner.owner.startActivity(intent);
					((OrderListActivity1) owner.owner.owner.activity)
							.refreshTabs();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果仍在处理中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(owner.owner.owner.activity, "正在处理中",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(owner.owner.owner.activity, "订单支付失败",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(owner.owner.owner.activity, "支付取消",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(owner.owner.owner.activity, "网络连接出错",
								Toast.LENGTH_SHORT).show();
					}

				}
				// Runs after every status code, including unrecognised ones that showed no toast.
				if (owner.owner.owner.getActivity() instanceof OrderListActivity1) {
					((OrderListActivity1) owner.owner.owner.getActivity())
							.loadStatusIfRegistered();
				}
			}
			break;
		}
	};
}
