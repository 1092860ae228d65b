/*
 * Applies a confirmed deletion to the cart: each deleted item leaves chosenGoods and its shop,
 * shops left empty are removed, and the list and total price are refreshed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteGoodsSuccessTask implements Runnable {
    private final List goodsList;
    final DeleteGoodsThread task;
    
    DeleteGoodsSuccessTask(DeleteGoodsThread task, List goodsList) {
        super();
        this.task = task;
        this.goodsList = goodsList;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity, "删除成功", 0).show();
        List emptyShops = new ArrayList();
        Iterator goodsIterator = goodsList.iterator();
        do {
            if(!goodsIterator.hasNext())
                break;
            Goods goods = (Goods)goodsIterator.next();
            if(goods.isChoose)
                task.activity.chosenGoods.remove(goods);
            Iterator shopIterator = task.activity.shopCartList.iterator();
            do {
                if(!shopIterator.hasNext())
                    break;
                ShopCartBean shop = (ShopCartBean)shopIterator.next();
                // Each item is removed from the first shop holding it; e.g. a shop with goods g1
                // and g2 keeps g2 after g1 goes and is queued as empty once g2 goes.
                if(shop.getGoodsList().remove(goods)) {
                    if(shop.getGoodsList().isEmpty())
                        emptyShops.add(shop);
                    break;
                }
            } while(true);
        } while(true);
        // Empty shops are collected and removed after the loops because removing them from
        // shopCartList while iterating it would throw ConcurrentModificationException.
        task.activity.shopCartList.removeAll(emptyShops);
        task.activity.adapter.notifyDataSetChanged();
        task.activity.updateTotalPrice();
    }
}
