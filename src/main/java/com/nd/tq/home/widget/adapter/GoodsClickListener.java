package com.nd.tq.home.widget.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.SchemeGoodsListActivity1;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;

/**
 * On a FeellingAdapter card it opens the goods list of the card's scheme. On a GoodsAdapter row,
 * in selectable mode, a tap toggles this row as the single selection, and tapping again clears it.
 * Otherwise it opens ChooseWaiterActivity with the goods details as extras.
 */
class GoodsClickListener implements View.OnClickListener {
    final FeellingAdapter feellingAdapter;
	final GoodsAdapter adapter;
    private final int position;

	private final Goods goods;

    GoodsClickListener(FeellingAdapter adapter, int position) {
        this.feellingAdapter = adapter;
        this.adapter = null;
        this.position = position;
        this.goods = null;
    }

	GoodsClickListener(GoodsAdapter adapter, int position, Goods goods) {
		this.feellingAdapter = null;
		this.adapter = adapter;
		this.position = position;
		this.goods = goods;
	}

    @Override
    public void onClick(View v) {
        if (feellingAdapter != null) {
            Analytics.logAction("12201002000", "");
            Intent goodsIntent = new Intent(feellingAdapter.context, SchemeGoodsListActivity1.class);
            // Opens the goods list for this card's scheme by its GUID. The position must still be
            // valid in items.
            goodsIntent.putExtra("GUID", ((SchemeBean) feellingAdapter.items.get(position)).getGuid());
            feellingAdapter.context.startActivity(goodsIntent);
            return;
        }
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
				intent.putExtra("Bid", goods.store.id);
				intent.putExtra("GOODS_ID", goods.goodsGuid);
				intent.putExtra(
						"GOODS_INFO",
						HomeApplication.buildShareInfo(1, goods.goodsGuid,
								goods.name, "¥" + goods.price,
								adapter.sourceTag, "", "", "goods"));
				adapter.context.startActivity(intent);
			}
		}
    }
}
