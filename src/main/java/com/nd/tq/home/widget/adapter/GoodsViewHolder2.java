/*
 * Holds the six views of one goods row. The constructor looks them all up in the given row view
 * once, and GoodsAdapter2 stores the holder as that row's tag so recycled rows skip the lookups.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class GoodsViewHolder2 {
	final GoodsAdapter2 owner;
	ImageView image;
	ImageView badge;
	ImageView actionButton;
	TextView nameText;
	TextView timeText;
	TextView priceText;
	public GoodsViewHolder2(GoodsAdapter2 owner, View convertView) {
		this.owner = owner;
		image = (ImageView) convertView.findViewById(R.id.desired_social_item_background);
		badge = (ImageView) convertView.findViewById(R.id.desired_object_badge);
		actionButton = (ImageView) convertView.findViewById(R.id.desired_object_buy_button);
		nameText = (TextView) convertView.findViewById(R.id.desired_social_item_name_text);
		timeText = (TextView) convertView.findViewById(R.id.desired_object_title_text);
		priceText = (TextView) convertView.findViewById(R.id.price);
	}
}
