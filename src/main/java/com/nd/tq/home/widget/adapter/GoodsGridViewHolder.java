/*
 * Holds the image, name and price views of one grid cell; owner is stored but never read here.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsGridViewHolder {
	final GoodsGridAdapter owner;
	ImageView image;
	TextView nameText;
	TextView priceText;
	
	GoodsGridViewHolder(GoodsGridAdapter owner) {
		this.owner = owner;
	}
}
