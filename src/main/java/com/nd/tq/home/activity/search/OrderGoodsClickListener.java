/*
 * Opens the goods-detail screen for one item of an order, passing the order's store id and the
 * item's GUID.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.util.ActivityStack;

class OrderGoodsClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	
	OrderGoodsClickListener(OrderDetailActivity activity, OrderBean order,
			Goods goods) {
		this.activity = activity;
		this.order = order;
		this.goods = goods;
	}

	private final OrderBean order;
	private final Goods goods;
	
	@Override
	public void onClick(View v) {
		// The close request for existing GoodsDetailActivity instances is issued before the new
		// instance is started.
		ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		// getStore() must return non-null, or this throws NullPointerException before the screen
		// opens.
		intent.putExtra("storeId", order.getStore().getId());
		intent.putExtra("GUID", goods.goodsGuid);
		activity.startActivity(intent);
	}

}
