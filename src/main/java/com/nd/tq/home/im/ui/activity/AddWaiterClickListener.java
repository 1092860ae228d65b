/*
 * Handles a tap on a waiter row's add button. It starts an asynchronous friend request through
 * FriendManager, passing the activity's handler and the row position. It then marks the row as
 * pending at once, so the list shows the waiting state before any reply arrives.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.im.business.UserBrief;
import com.nd.tq.home.im.friend.FriendManager;

class AddWaiterClickListener implements View.OnClickListener {

    final WaiterAdapter adapter;
    private final WaiterViewHolder holder;
    private final UserBrief user;
    private final int position;

    AddWaiterClickListener(WaiterAdapter adapter, WaiterViewHolder holder, UserBrief user, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stores the tapped add button in the activity's emptyView field before the request is
        // sent.
        adapter.activity.emptyView = holder.addButton;
        // The uid is turned into decimal text by concatenation. The row position goes with the
        // request so ChooseWaiterHandler can later update the same row from the reply's POSITION
        // value.
        FriendManager.getInstance().addFriendAsync(user.uid + "", 2, adapter.activity.handler, position);

        // 直接设置该选择项状态
        adapter.waiters.get(position).isFriend = 2;
        // These settings match what WaiterAdapter.getView draws for state 2, so a redraw before
        // the reply keeps the same look.
        holder.actionLayout.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setText("添加中...");
    }
}
