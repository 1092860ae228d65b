package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;

/**
 * Favourite icon of a goods item of the design: a favoured item is removed, any other is added.
 */
class FavoriteClickListener2 implements View.OnClickListener {

    final InspirationFragment fragment;
    private final Goods goods;
    private final int position;

    FavoriteClickListener2(InspirationFragment fragment, Goods goods, int position) {
        this.fragment = fragment;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (goods.getIsFav() == 1) {
            fragment.toggleFav(goods, v, position);
        } else {
            fragment.startFavRequest(goods, v, position);
        }
    }
}
