/*
 * Opens UserInfoDetailActivity for the tapped verification session. It passes a friend state
 * string derived from the session type and its unread-count state. It also passes the session's
 * fid as shopID, shopType 2, and the session itself under MSG.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.im.business.ChatSession;

import java.io.Serializable;

/**
 * item点击事件
 */
class VerificationItemClickListener implements AdapterView.OnItemClickListener {
    final MyVerificationActivity activity;

    VerificationItemClickListener(MyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads activity.messages by position, so it relies on that list being the same one last
        // given to the adapter.
        ChatSession entry = (ChatSession) activity.messages.get(position);
        Intent intent = new Intent(activity, UserInfoDetailActivity.class);
        Bundle bl = new Bundle();
        //邀请验证
        if (entry.getSessionType() == 65) {
            if (entry.getUnreadCount() == 1) {
                bl.putString("F_STATE", "0");
                intent.putExtra("fType", "0");
            } else if (entry.getUnreadCount() == 2) {
                bl.putString("F_STATE", "2");
                intent.putExtra("fType", "2");
            } else {
                bl.putString("F_STATE", "1");
                intent.putExtra("fType", "1");
            }
        } else if (entry.getSessionType() == 3) {
            bl.putString("F_STATE", "2");
            intent.putExtra("fType", "2");
        } else if (entry.getSessionType() == 1) {
            bl.putString("F_STATE", "0");
            intent.putExtra("fType", "0");
        } else if (entry.getSessionType() == 11000) {
            bl.putString("F_STATE", "2");
            intent.putExtra("fType", "2");
        }
        intent.putExtras(bl);
        intent.putExtra("shopID",
                new StringBuilder(String.valueOf(((ChatSession) activity.messages
                        .get(position)).getFid())).toString());
        intent.putExtra("shopType", "2");
        intent.putExtra("MSG", (Serializable) activity.messages.get(position));

        activity.startActivity(intent);
    }
}
