/*
 * Caches a goods row's name, image and price views; GoodsAdapter stores it as the row tag.
 */
package com.nd.tq.home.view.im;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder
  {
    TextView nameView;
    ImageView imageView;
    TextView priceView;
	final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter)
	{
		this.adapter = adapter;
	}
}
