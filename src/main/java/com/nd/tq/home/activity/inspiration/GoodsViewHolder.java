package com.nd.tq.home.activity.inspiration;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row subviews, looked up once at inflation and kept in the row's tag.
 */
class GoodsViewHolder {
    final GoodsAdapter owner;

    TextView brandView;
    ImageView favView;
    TextView nameView;
    TextView priceView;
    ImageView thumbView;

    GoodsViewHolder(GoodsAdapter adapter) {
        owner = adapter;
    }
}
