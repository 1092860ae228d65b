/*
 * Click listener attached to a goods item's favourite icon, holding that item and the adapter that
 * bound it.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;

class FavClickListener implements View.OnClickListener {

    FavClickListener(final GoodsAdapter2 adapter, Goods goods) {
        host = adapter;
        this.goods = goods;
    }

    public void onClick(View view) {
        int fav = goods.isFav;
    }

    private final Goods goods;

    final GoodsAdapter2 host;
}
