/*
 * Opens the detail screen for one store home goods. finishActivitiesOf is given
 * GoodsDetailActivity before startActivity, and the new screen receives the "storeId" and "GUID"
 * extras built from the activity and the goods.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

class HomeGoodsClickListener2 implements View.OnClickListener {

    HomeGoodsClickListener2(StoreHomeActivity activity, Goods goods)
    {
        this.activity = activity;
        this.goods = goods;
    }

    public void onClick(View v)
    {
        ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("storeId", activity.storeId);
        intent.putExtra("GUID", goods.goodsGuid);
        activity.startActivity(intent);
    }

    final StoreHomeActivity activity;
    private final Goods goods;
}
