/*
 * Acts on the entry picked in the long-press dialog for one cart item. Entry 0 opens its detail
 * screen the same way GoodsDetailClickListener does, and entry 1 opens the delete confirmation
 * dialog. It reaches the cart activity through the parent long-click listener's adapter.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ActivityStack;

final class GoodsMenuListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Package-visible so MenuDeleteListener can reach the cart activity through this chain.
         */
        final GoodsLongClickListener parentListener;
        private final Goods goods;
        private final int groupPosition;
        private final int childPosition;
        GoodsMenuListener(GoodsLongClickListener parentListener, int groupPosition, int childPosition, Goods goods){
            this.parentListener = parentListener;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.goods = goods;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    // Detail screens are finished through ActivityStack before the new one is
                    // started, matching the plain tap path.
                    ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
                    Intent intent = new Intent(parentListener.adapter.activity.activity, GoodsDetailActivity.class);
                    intent.putExtra("storeId", parentListener.adapter.activity.shopCartList.get(groupPosition).getStore().getId());
                    intent.putExtra("GUID", parentListener.adapter.activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition).goodsGuid);
                    parentListener.adapter.activity.startActivity(intent);
                    break;
                case 1: // 删除
                    parentListener.adapter.activity.showDeleteDialog(0, new MenuDeleteListener(this, goods));
                    break;
                // Any other index, which the two-entry dialog does not produce, is ignored.
                default:
                    break;
            }
        }
    }
