/*
 * Caches the views of one store group row. It is filled once in ShopCartAdapter.getGroupView and
 * stored as the row's tag for reuse.
 */
package com.nd.tq.home.activity.search;

import android.widget.CheckBox;
import android.widget.TextView;

final class GroupViewHolder {
        TextView nameText;
        TextView addressText;
        TextView distanceText;
        CheckBox checkBox;
        final ShopCartActivity1 activity;
        GroupViewHolder(ShopCartActivity1 activity){
            this.activity = activity;
        }
        
    }
