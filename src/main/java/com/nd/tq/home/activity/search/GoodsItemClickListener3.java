/*
 * Opens the goods detail screen for the left-hand goods of a grid row. It calls finishActivitiesOf
 * for GoodsDetailActivity before startActivity, and the new screen must read the "storeId" and
 * "GUID" extras set here.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

class GoodsItemClickListener3 implements View.OnClickListener {

    GoodsItemClickListener3(GoodsGridAdapter adapter, Goods goods)
    {
        this.adapter = adapter;
        this.goods = goods;
    }

    public void onClick(View v)
    {
        ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
        Intent intent = new Intent(adapter.activity.activity, GoodsDetailActivity.class);
        intent.putExtra("storeId", adapter.activity.storeId);
        intent.putExtra("GUID", goods.goodsGuid);
        adapter.activity.startActivity(intent);
    }

    final GoodsGridAdapter adapter;
    private final Goods goods;
}
