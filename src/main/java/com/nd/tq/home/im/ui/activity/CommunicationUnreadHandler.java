/*
 * On a message with what 1, shows the unread badge count from MessageCache on the activity's
 * emptyView. A count above zero is shown as text; zero or less hides the view. Other message codes
 * are ignored.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.u.chat.message.MessageCache;

// 消息处理
class CommunicationUnreadHandler extends Handler{
    final CommunicationActivity activity;

    CommunicationUnreadHandler(CommunicationActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg){
        super.handleMessage(msg);

        if(msg.what ==1){
            int count = MessageCache.getInstance().getBadgeCount();
            if(count > 0){
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText(String.valueOf(count));
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
