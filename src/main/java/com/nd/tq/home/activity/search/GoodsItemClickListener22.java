/*
 * Opens the goods detail screen for the right-hand goods of a grid row. ActivityStack's
 * finishActivitiesOf is run for GoodsDetailActivity first, and the store id and goods GUID are
 * passed as the "storeId" and "GUID" extras.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

class GoodsItemClickListener22 implements View.OnClickListener {

    GoodsItemClickListener22(GoodsGridAdapter adapter, Goods goods)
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
