/*
 * Opens a goods chat with the tapped waiter, passing the GOODS_INFO extra the activity was started
 * with. The position indexes activity.waiters directly, so that list must line up with the
 * adapter's rows.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.ChatLauncher;

class ChooseWaiterItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseWaiterActivity activity;

    ChooseWaiterItemClickListener(ChooseWaiterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        ChatLauncher.openGoodsChat(activity.waiters.get(position).uid, activity.getIntent().getStringExtra("GOODS_INFO"), activity);
    }
}
