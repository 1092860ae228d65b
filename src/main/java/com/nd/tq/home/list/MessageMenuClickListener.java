/*
 * Handles the two-entry menu for messages with a jump id: index 0 opens the target and index 1
 * deletes the message. Opening an unread message also starts MarkMessageReadThread and sets the
 * read flag in the local list. The row then redraws as read without waiting for a reload.
 */
package com.nd.tq.home.list;

import android.content.DialogInterface;

import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.push.MsgBroadcastReceiver;

class MessageMenuClickListener implements DialogInterface.OnClickListener {

    final MessageLongClickListener listener;
    private final int position;

    MessageMenuClickListener(MessageLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (!listener.fragment.messages.get(position).isRead()) {
                    new MarkMessageReadThread(this, position).start();
                    listener.fragment.messages.get(position).setRead(true);
                    listener.fragment.adapter.notifyDataSetChanged();
                }
                // Only the jump id is copied into a new PushMessageBean, which is the form
                // MsgBroadcastReceiver.jump takes.
                PushMessageBean msg = new PushMessageBean();
                msg.setJumpId(listener.fragment.messages.get(position).getJumpId());
                MsgBroadcastReceiver.jump(listener.fragment.activity, msg);
                break;
            case 1:
                listener.fragment.deleteMessage(listener.fragment.messages.get(position));
                break;
        }
    }
}
