/*
 * Plain holder for the child views of one cart row (thumbnail, name, title, price, count, status,
 * amount, checkbox and layouts) plus the owning ShopCartActivity1; it has no logic of its own.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CartViewHolder {
    View divider;
    LinearLayout contentLayout;
    ImageView thumbImage;
    TextView nameText;
    TextView titleText;
    TextView priceText;
    TextView countText;
    TextView statusText;
    View bottomLine;
    LinearLayout actionLayout;
    TextView amountText;
    CheckBox checkBox;
    final ShopCartActivity1 activity;
    
    CartViewHolder(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }
}
