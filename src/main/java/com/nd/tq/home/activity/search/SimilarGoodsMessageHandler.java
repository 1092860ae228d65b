/*
 * Shows the outcome of an add-to-cart request on the handler's thread. It always dismisses the
 * progress dialog. A what of 0 shows a success toast and opens the shopping cart, and any other
 * value shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class SimilarGoodsMessageHandler extends Handler {

	final SchemeSimilarGoodsListActivity activity;

	SimilarGoodsMessageHandler(SchemeSimilarGoodsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		// Zero is the only success value; the message's obj and data are not read.
		if (msg.what == 0) {
			ToastUtil.show(activity.activity, R.string.goods_detail_success);

			 Intent intent = new Intent(activity.activity, ShopCartActivity1.class);
			 activity.startActivity(intent);
		} else {
			ToastUtil.show(activity.activity, R.string.goods_detail_fail);
		}
	}
}
