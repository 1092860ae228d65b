/*
 * Opens the detail screen for a tapped blacklist row, reading that row's entry from
 * FriendListManager's friend info list at the same position.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.friends.cache.FriendListManager;

import java.util.Map;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {

    final BlacklistManagerActivity activity;

    BlacklistItemClickListener(BlacklistManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView <?> parent, View view, final int position, long id) {
        // The size and null checks ignore taps on positions the shared list no longer holds
        // instead of throwing. For example, position 5 is ignored when the list has shrunk to 3
        // entries.
        if (
            FriendListManager.getInstance().getFriendInfos().size() > position &&
            FriendListManager.getInstance().getFriendInfos().get(position) != null
        ){
            // Each entry is a Map whose "fid" must hold a Long for the unboxing cast. The "job"
            // value is passed as the nick name argument.
            long friendId = (Long) ((Map) FriendListManager.getInstance().getFriendInfos().get(position)).get("fid");
            String nickName = (String) ((Map) FriendListManager.getInstance().getFriendInfos().get(position)).get("job");
            activity.openDetail(""+friendId, nickName);
        }

    }
}
