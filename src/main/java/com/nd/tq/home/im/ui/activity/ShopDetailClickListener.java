/*
 * When a waiter's avatar is tapped, opens ClerkInfoDetailActivity for that waiter. The uid goes
 * under "shopID" and the fixed type "3" under "shopType".
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.im.business.UserBrief;

class ShopDetailClickListener implements View.OnClickListener {
    final WaiterAdapter adapter;
    private final UserBrief user;

    ShopDetailClickListener(WaiterAdapter adapter, UserBrief user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ClerkInfoDetailActivity.class);
        // Concatenating with "" turns the numeric uid into decimal text, e.g. 1024 becomes "1024".
        intent.putExtra("shopID", user.uid + "");
        intent.putExtra("shopType", "3");
        adapter.activity.startActivity(intent);
    }
}
