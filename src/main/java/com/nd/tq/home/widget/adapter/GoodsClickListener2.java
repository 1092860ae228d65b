/*
 * Click handler for a goods row's action button. It passes the guid of the goods at its fixed
 * position to GoodsAdapter2.loadCount.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

import com.nd.tq.home.bean.Goods;

class GoodsClickListener2 implements View.OnClickListener {
	final GoodsAdapter2 owner;
	private final int position;
	
	GoodsClickListener2(GoodsAdapter2 adap, int pos) {
		owner = adap;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		owner.loadCount(((Goods)owner.goods.get(position)).getGuid());
	}
	
}
