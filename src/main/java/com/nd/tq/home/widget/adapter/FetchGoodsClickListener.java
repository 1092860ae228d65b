/*
 * Starts a detail fetch for the row's goods when the buy button is tapped.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;

class FetchGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    private final Goods goods;

    FetchGoodsClickListener(GoodsAdapter adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        List gs = new ArrayList();
        gs.add(goods);
        // This happens only when the app is ready and no fetch is running. pending then blocks
        // further taps until GoodsHandler clears it.
        if (HomeApplication.initApp().ready && !adapter.pending) {
            adapter.pending = true;

            adapter.fetchGoods(goods);
        }
    }
}
