/*
 * Holds the clerk, time, status, image, description and price views of one shop row; owner is
 * stored but never read here.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder{
	final ShopAdapter owner;
	ImageView avatar;
	TextView nameText;
	TextView timeText;
	ImageView statusIcon;
	ImageView image;
	TextView discribText;
	TextView priceText;
	
	ShopViewHolder(ShopAdapter owner) {
		this.owner = owner;
	}
}
