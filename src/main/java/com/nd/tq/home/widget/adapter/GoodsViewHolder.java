/*
 * Holds the views of one goods row for a GoodsAdapter; the constructor sets only the adapter, and
 * the view fields stay null until they are assigned from outside.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder {
	final GoodsAdapter adapter;

	TextView nameView;

	TextView hypermarketView;

	TextView addressView;

	TextView priceView;

	TextView distanceView;

	ImageView selectIcon;

	LinearLayout storeLayout;

	LinearLayout depositLayout;

	TextView depositLabel;

	TextView depositView;

	GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

}
