/*
 * Click handler for one goods row's favourite icon. A goods.isFav of exactly 1 routes to
 * toggleFav, and any other value routes to startFavRequest; both receive the clicked view and the
 * row position.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;

class FavoriteClickListener implements View.OnClickListener {
    final GoodsAdapter owner;

    private final Goods goods;
    private final int position;
    private final GoodsAdapter adapter;

    FavoriteClickListener(GoodsAdapter owner, Goods goods, int position,
                          GoodsAdapter adapter) {
        this.owner = owner;
        this.goods = goods;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (goods.isFav == 1) {
            // owner.owner is the InspirationFragment held by GoodsAdapter, so both favourite paths
            // run on the fragment.
            owner.owner.toggleFav(goods, v, position);
        } else {
            owner.owner.startFavRequest(goods, v, position);
        }
    }
}
