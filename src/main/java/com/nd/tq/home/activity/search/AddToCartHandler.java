/*
 * Handles the add-to-cart result for SchemeGoodsListActivity1. It first dismisses the progress
 * dialog in every case. On what 0 it shows a toast and opens ShopCartActivity1; any other what
 * shows a different toast and stays on the page.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;

class AddToCartHandler extends Handler {

	final SchemeGoodsListActivity1 activity;

	AddToCartHandler(SchemeGoodsListActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.what == 0) {
			ToastUtil.showRes(activity.activity, 2131100090);
			Intent intent = new Intent(activity.activity,
					ShopCartActivity1.class);
			activity.startActivity(intent);
		} else {
			ToastUtil.showRes(activity.activity, 2131100093);
		}

	}

}
