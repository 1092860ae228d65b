/*
 * Click listener on a store's goods item that opens GoodsDetailActivity for that item. It passes
 * the store id and the goods GUID.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

/**
 * 商品项点击监听器
 */
class GoodsItemClickListener2 implements View.OnClickListener {
    private final Goods goods;
    final StoreActivity activity;

    GoodsItemClickListener2(StoreActivity storeActivity, Goods goods) {
        activity = storeActivity;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // 商品详情
        ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
        // The ActivityStack call runs before startActivity, so it acts only on GoodsDetailActivity
        // instances already open, not on the one started here.
        Intent detailIntent = new Intent(activity, GoodsDetailActivity.class);
        detailIntent.putExtra("storeId", activity.storeId);
        detailIntent.putExtra("GUID", goods.goodsGuid);
        activity.startActivity(detailIntent);
    }
}
