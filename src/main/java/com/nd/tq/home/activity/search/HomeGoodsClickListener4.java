/*
 * Launches the goods detail screen for one store home goods, with activity.activity as the intent
 * context. It calls finishActivitiesOf for GoodsDetailActivity first and passes the "storeId" and
 * "GUID" extras.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

class HomeGoodsClickListener4 implements View.OnClickListener {

    HomeGoodsClickListener4(StoreHomeActivity activity, Goods goods)
    {
        this.activity = activity;
        this.goods = goods;
    }

    public void onClick(View v)
    {
        ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
        Intent intent = new Intent(activity.activity, GoodsDetailActivity.class);
        intent.putExtra("storeId", activity.storeId);
        intent.putExtra("GUID", goods.goodsGuid);
        activity.startActivity(intent);
    }

    final StoreHomeActivity activity;
    private final Goods goods;
}
