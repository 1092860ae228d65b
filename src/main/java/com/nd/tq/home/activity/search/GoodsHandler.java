/*
 * Main-thread handler for goods-loading results in MatchGoodsActivity. For what=1 it passes
 * goodsList to the adapter when the bundle's CODE is 200 and otherwise shows a failure toast. For
 * what=20000 it shows a timeout toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

/**
 * 匹配商品消息处理句柄。
 */
class GoodsHandler extends Handler {
	
	final MatchGoodsActivity activity;
	
	GoodsHandler(MatchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both indicators are ended before the switch, so they stop for every message, including
		// unknown what values.
		activity.refreshGrid.onRefreshComplete();
		activity.refreshGrid.onLoadMoreComplete();
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			int code = data.getInt("CODE");
			if (code == 200)
				activity.goodsAdapter.setGoods(activity.goodsList);
			else
				ToastUtil.showToast(activity, R.string.request_failure);

			break;
		case 20000:
			ToastUtil.showToast(activity, R.string.network_timeout);

			break;
		}
	}
	
}
