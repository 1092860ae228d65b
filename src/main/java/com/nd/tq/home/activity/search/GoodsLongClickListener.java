/*
 * Long-press handler for a cart item that shows a two-entry list dialog. The chosen entry is
 * handled by a GoodsMenuListener that carries the same positions and Goods.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.view.View;

import com.nd.tq.home.bean.Goods;

final class GoodsLongClickListener implements View.OnLongClickListener {
        private final int groupPosition;
        private final int childPosition;
        private final Goods goods;
        /**
         * Package-visible so GoodsMenuListener can reach the cart activity through it.
         */
        final ShopCartAdapter adapter;
        GoodsLongClickListener(ShopCartAdapter adapter, int groupPosition, int childPosition, Goods goods){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.goods = goods;
        }
        
        @Override
        public boolean onLongClick(View v) {
            // Entry order matters: GoodsMenuListener treats index 0 as opening the details and
            // index 1 as delete.
            new AlertDialog.Builder(adapter.activity.activity).setTitle("主题功能")
                    .setItems(new String[] { "查看详情", "删除" }, new GoodsMenuListener(this, groupPosition, childPosition, goods))
                    .create().show();
            // Returning true consumes the event, so no normal click is delivered
            // after the long press.
            return true;
        }
    }
