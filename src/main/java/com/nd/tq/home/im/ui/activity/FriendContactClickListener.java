/*
 * Asks the blacklist activity to show its delete confirmation for one row, using the "nickname"
 * and "fid" values of that row's Map. "fid" must hold a Long for the cast to succeed.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import java.util.Map;

class FriendContactClickListener implements View.OnClickListener {

    final FriendsAdapter2 adapter;
    private final Map item;

    FriendContactClickListener(FriendsAdapter2 adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showDeleteConfirm((String) item.get("nickname"), (Long)item.get("fid"));
    }
}
