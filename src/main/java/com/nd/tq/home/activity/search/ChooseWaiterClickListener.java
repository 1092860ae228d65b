/*
 * Click listener that opens ChooseWaiterActivity for the current store. It passes the activity's
 * storeId under the extra key "Bid".
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;

/**
 * 选择导购点击监听器
 */
class ChooseWaiterClickListener implements View.OnClickListener {
    final StoreActivity activity;

    ChooseWaiterClickListener(StoreActivity storeActivity) {
        activity = storeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseWaiterActivity.class);
        intent.putExtra("Bid", activity.storeId);
        activity.startActivity(intent);
    }
}
