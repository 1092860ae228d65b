package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.bean.Goods;

/**
 * Opens a goods item of the design; the item's favourite icon is kept so that the result
 * (code 12) can repaint it in updateGoodsFav.
 */
class GoodsDetailClickListener implements View.OnClickListener {

    final InspirationFragment fragment;
    private final Goods goods;
    private final int position;
    private final ImageView favIcon;

    GoodsDetailClickListener(InspirationFragment fragment, Goods goods, int position, ImageView favIcon) {
        this.fragment = fragment;
        this.goods = goods;
        this.position = position;
        this.favIcon = favIcon;
    }

    @Override
    public void onClick(View v) {
        fragment.favTargetImage = favIcon;
        Intent intent = new Intent(fragment.context, GoodsDetailActivity.class);
        intent.putExtra("GOODS", goods);
        intent.putExtra("code", 12);
        intent.putExtra("position", position);
        fragment.getActivity().startActivityForResult(intent, 12);
    }
}
