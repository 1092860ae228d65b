/*
 * Opens GoodsDetailActivity for the tapped cart item. It passes the store id under storeId and the
 * item's goodsGuid under GUID.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.util.ActivityStack;

final class GoodsDetailClickListener implements View.OnClickListener {
        private final int groupPosition;
        private final int childPosition;
        final ShopCartAdapter adapter;
        GoodsDetailClickListener(ShopCartAdapter adapter, int groupPosition, int childPosition){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
        
        @Override
        public void onClick(View v) {
            // This runs before startActivity, so the GoodsDetailActivity instances it finishes do
            // not include the one launched below.
            ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
            Intent intent = new Intent(adapter.activity.activity, GoodsDetailActivity.class);
            // Both values are read from shopCartList at click time using the stored positions, not
            // from a captured Goods.
            intent.putExtra("storeId", adapter.activity.shopCartList.get(groupPosition).getStore().getId());
            intent.putExtra("GUID", adapter.activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition).goodsGuid);
            adapter.activity.startActivity(intent);
        }
    }
