/*
 * Caches the child views of one goods list row, so the adapter looks them up once per inflated
 * row. The adapter stores the holder as the row's tag and reads it back when the row is recycled.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class GoodsViewHolder {
	final SchemeGoodsListAdapter adapter;
	
	ImageView image;
	TextView nameText;
	TextView priceText;
	TextView separatorText;
	TextView buyButton;
	ImageView buyIcon;

	public GoodsViewHolder(SchemeGoodsListAdapter adapter, View view) {
		this.adapter = adapter;
		// These ids must exist in the activity_goods_list_item layout, otherwise findViewById
		// returns null and the later setText calls throw.
		image = (ImageView) view.findViewById(R.id.img_pic);
		nameText = (TextView) view.findViewById(R.id.txt_name);
		priceText = (TextView) view.findViewById(R.id.txt_tag);
		separatorText = (TextView) view.findViewById(R.id.txt_separator);
		buyButton = (TextView) view.findViewById(R.id.btn_buy);
		buyIcon = (ImageView) view.findViewById(R.id.img_taobao);
	}
}
