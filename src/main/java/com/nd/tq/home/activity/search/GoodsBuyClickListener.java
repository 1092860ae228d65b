/*
 * Handles the buy button on a goods row. When the application reports ready, it asks the adapter
 * to fetch the goods detail in the background. Otherwise it passes the goods to the activity only
 * when a price is present, and shows a toast for goods without one.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;

class GoodsBuyClickListener implements View.OnClickListener {

	final SchemeGoodsListAdapter adapter;
	private final Goods goods;

	GoodsBuyClickListener(SchemeGoodsListAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		List<Goods> list = new ArrayList<Goods>();
		list.add(goods);
		// The ready flag chooses between the detail fetch path and the cart path; the price check
		// runs only on the cart path.
		if (HomeApplication.initApp().ready) {
			adapter.fetchGoodsDetail(goods);
		} else {
			// 判断是否有报价：若是有报价，则加入购物车，若未报价则提醒
			if (!"0".equals(goods.getPrice()) && !"暂无报价".equals(goods.getPrice())) {
				adapter.activity.handleGoods(goods);
			} else {
				ToastUtil.show(adapter.activity.activity, "不可购买暂无报价的商品哦!");
			}

		}
	}
}
