/*
 * Opens CommentActivity for one cart item, found by its group and child index in the cart
 * activity's shopCartList, and expects a result back under request code 1.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class CommentClickListener2 implements View.OnClickListener {
        private final int groupPosition;
        private final int childPosition;
        final ShopCartAdapter adapter;
        CommentClickListener2(ShopCartAdapter adapter, int groupPosition, int childPosition){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
        
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.activity.activity, CommentActivity.class);
            // Records the clicked indices on the shared activity before launching, so they are
            // already set when the request-code-1 result comes back.
            adapter.activity.groupIndex =groupPosition;
            adapter.activity.childIndex = childPosition;
            // The Goods is passed under the key GOODS; the cast means Goods must implement
            // Serializable, or this line throws ClassCastException.
            intent.putExtra("GOODS", (Serializable) adapter.activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition));
            adapter.activity.startActivityForResult(intent,1);
        }
    }
