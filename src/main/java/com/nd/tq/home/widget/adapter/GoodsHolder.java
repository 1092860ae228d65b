/*
 * Caches the six views of one buy-list row, found once on inflation and kept as the row's tag by
 * GoodsAdapter. The image, the name and the badge are looked up by raw numeric id.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class GoodsHolder {
    ImageView badge;
    TextView tagView;
    TextView actionButton;
    TextView priceView;
    TextView nameView;
    ImageView image;
    final GoodsAdapter adapter;

    public GoodsHolder(GoodsAdapter adapter, View view) {
        this.adapter = adapter;
        image = (ImageView) view.findViewById(2131166826);
        nameView = (TextView) view.findViewById(2131165371);
        priceView = (TextView) view.findViewById(R.id.price);
        tagView = (TextView) view.findViewById(R.id.tag);
        actionButton = (TextView) view.findViewById(R.id.btn_action);
        badge = (ImageView) view.findViewById(2131166859);
    }

}
