/*
 * Applies the select-all checkbox to the whole cart: every shop and item gets the box's state,
 * chosenGoods is rebuilt to match, and the total and list are refreshed.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

import java.util.Iterator;

class SelectAllListener implements android.view.View.OnClickListener {
    final ShopCartActivity1 activity;
    
    SelectAllListener(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        boolean checked = ((CompoundButton)view).isChecked();
        // Clearing first keeps chosenGoods free of duplicates: with 2 of 5 items already chosen,
        // checking gives 5 entries, not 7, and unchecking leaves it empty.
        activity.chosenGoods.clear();
        for(Iterator iterator = activity.shopCartList.iterator(); iterator.hasNext();) {
            ShopCartBean shopcartbean = (ShopCartBean)iterator.next();
            shopcartbean.setChecked(checked);
            for(Iterator goodsIterator = shopcartbean.getGoodsList().iterator(); goodsIterator.hasNext();) {
                Goods goods = (Goods)goodsIterator.next();
                goods.setChoose(checked);
                if(checked)
                    activity.chosenGoods.add(goods);
            }

        }

        activity.updateTotalPrice();
        if(activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
