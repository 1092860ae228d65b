package com.nd.tq.home.widget.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;

/**
 * In selectable mode, a tap toggles this row as the single selection, and tapping again clears it.
 * Otherwise it opens ChooseWaiterActivity with the goods details as extras.
 */
class GoodsClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;

	private final int position;

	private final Goods goods;

	GoodsClickListener(GoodsAdapter adapter, int position, Goods goods) {
		this.adapter = adapter;
		this.position = position;
		this.goods = goods;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.selectable) {
			if (adapter.selectedIndex == position) {
				adapter.selectedIndex = -1;
			} else {
				adapter.selectedIndex = position;
			}

			adapter.notifyDataSetChanged();
		} else {
			if (goods != null) {
				Intent intent = new Intent(adapter.context,
						ChooseWaiterActivity.class);
				intent.putExtra("FROM", "商品详情");
				intent.putExtra("TITLE", goods.store.name);
				intent.putExtra("Bid", "1");
				intent.putExtra("GOODS_ID", goods.goodsGuid);
				intent.putExtra(
						"GOODS_INFO",
						HomeApplication.buildGoodsInfo(1, goods.goodsGuid,
								goods.name, "¥" + goods.price,
								adapter.sourceTag, "", "", "goods"));
				adapter.context.startActivity(intent);
			}
		}
	}
}
