/*
 * Confirm action for the delete dialog reached through the long-press menu. It deletes the one
 * Goods by handing a single-element list to the cart activity's deleteGoods.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;

final class MenuDeleteListener implements View.OnClickListener {
        private final Goods goods;
        final GoodsMenuListener menuListener;
        MenuDeleteListener(GoodsMenuListener menuListener, Goods goods){
            this.menuListener = menuListener;
            this.goods = goods;
        }
        
        @Override
        public void onClick(View v) {
            List<Goods> goodsList = new ArrayList<Goods>();
            goodsList.add(goods);
            menuListener.parentListener.adapter.activity.deleteGoods(goodsList);
        }
    }
