/*
 * Handles the action button of a similar-goods row. Items whose isGoods() is true go to the
 * activity's handleGoods unless they have no price. Other items open another similar-goods list,
 * keyed by their GUID.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;

class GoodsClickListener implements View.OnClickListener {

    final SimilarGoodsAdapter adapter;
    private final Goods goods;
    GoodsClickListener(SimilarGoodsAdapter adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override public void onClick(View v) {
        List<Goods> mList = new ArrayList<Goods>();
        mList.add(goods);
        // 商品下单流程
        if (goods.isGoods()) {
            // A price of "0" or the no-quote text blocks purchase with a toast instead of calling
            // handleGoods.
            if ("0".equals(goods.getPrice()) || "暂无报价".equals(goods.getPrice())) {
                ToastUtil.show(adapter.activity.activity, "不可购买暂无报价的商品哦!");
            }
            else {
                adapter.activity.handleGoods(goods);
            }
        }
        else {
            // Starts another SchemeSimilarGoodsListActivity, passing this item's GUID under
            // "GUID".
            adapter.activity.startActivity(new Intent(adapter.activity.activity, SchemeSimilarGoodsListActivity.class).putExtra("GUID", goods.getGuid()));
        }
    }
}
