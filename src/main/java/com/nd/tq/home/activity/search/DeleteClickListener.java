/*
 * Delete button handler for one cart item. It does not delete directly; it shows the activity's
 * delete dialog, whose confirm action is a ConfirmDeleteListener for the same Goods.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.Goods;

final class DeleteClickListener implements View.OnClickListener {
        private final Goods goods;
        final ShopCartAdapter adapter;
        DeleteClickListener(ShopCartAdapter adapter, Goods goods){
            this.adapter = adapter;
            this.goods = goods;
        }
        
        @Override
        public void onClick(View v) {
            adapter.activity.showDeleteDialog(0, new ConfirmDeleteListener(this, goods));
        }
    }
