/*
 * Holds the child views of one item_gridview_fit row, so that SimilarGoodsAdapter.getView looks
 * them up once per inflated row and not on every bind.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class GoodsViewHolder2 {
    final SimilarGoodsAdapter adapter;

    ImageView image;
    TextView name;
    TextView price;
    TextView desc;
    TextView action;
    ImageView badge;

    public GoodsViewHolder2(SimilarGoodsAdapter adapter, View view) {
        this.adapter = adapter;
        // findViewById returns null for an ID that is not in the layout, and getView would then
        // throw when it writes name, price or action.
        image = (ImageView) view.findViewById(R.id.image);
        name = (TextView) view.findViewById(R.id.name);
        price = (TextView) view.findViewById(R.id.price);
        desc = (TextView) view.findViewById(R.id.desc);
        action = (TextView) view.findViewById(R.id.action);
        badge = (ImageView) view.findViewById(R.id.badge);
    }
}
