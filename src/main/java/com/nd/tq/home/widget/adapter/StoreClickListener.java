/*
 * Opens StoreActivity for the goods item's store and passes the store id, longitude and latitude
 * as extras. Nothing happens when the adapter has store links disabled, the goods item has no
 * store, or the store id is empty.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nd.tq.home.activity.search.StoreActivity;
import com.nd.tq.home.bean.Goods;

class StoreClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;

	private final Goods goods;

	StoreClickListener(GoodsAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View arg0) {
		if (!adapter.storeLinkDisabled && goods.store != null
				&& !TextUtils.isEmpty(goods.store.id)) {
			adapter.context.startActivity(new Intent(adapter.context,
					StoreActivity.class).putExtra("storeid", goods.store.id)
					.putExtra("longitude", goods.store.getLongitude())
					.putExtra("latitude", goods.store.getLatitude()));
		}
	}
}
