/*
 * Opens the goods detail screen for a tapped row, passing the goods object and its adapter
 * position so the result can name the item.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.bean.Goods;

/**
 * 商品点击监听
 */
class GoodsItemClickListener2 implements AdapterView.OnItemClickListener {

    final InspirationFragment fragment;
    private final GoodsAdapter2 adapter;

    GoodsItemClickListener2(InspirationFragment fragment, GoodsAdapter2 mAdapter) {
        this.fragment = fragment;
        adapter = mAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 does not map to an adapter item and is ignored; position 3, for example,
        // opens adapter item 2.
        int adapterPos = position - 1;
        if (adapterPos >= 0) {
            Goods goods = (Goods) adapter.getItem(adapterPos);
            Intent intent = new Intent(fragment.context, GoodsDetailActivity.class);
            intent.putExtra("GOODS", goods);
            intent.putExtra("code", 12);
            intent.putExtra("position", adapterPos);
            // Because the hosting activity starts the detail screen with request code 12, the
            // result is delivered to the activity's onActivityResult.
            fragment.getActivity().startActivityForResult(intent, 12);
        }
    }
}
