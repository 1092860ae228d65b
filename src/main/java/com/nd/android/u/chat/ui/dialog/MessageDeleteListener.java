/*
 * Performs the delete chosen in MessageDeleteDialog's list. Index 0 removes the dialog's
 * conversation, and index 1 wipes all cached messages and conversations. After either, it notifies
 * the dialog's handler, broadcasts a messages-changed event and clears the notification.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;
import android.os.Message;

import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.util.NotificationHelper;

class MessageDeleteListener implements DialogInterface.OnClickListener {
    final MessageDeleteDialog messageDeleteDialog;

    MessageDeleteListener(MessageDeleteDialog messageDeleteDialog) {
        this.messageDeleteDialog = messageDeleteDialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which)
    {
        // A null reload result aborts before anything is deleted, broadcast or dismissed.
        if(ConversationManager.getInstance().reloadConversations() == null)
            return;

        switch (which) {
            case 0:
                //整个会话删除
                ConversationManager.getInstance().removeConversation(messageDeleteDialog.conversation);
                // The cache is told about the conversation after the manager has dropped it.
                MessageCache.getInstance().onEvent(messageDeleteDialog.conversation);
                if(messageDeleteDialog.handler!=null){
                    Message msg = messageDeleteDialog.handler.obtainMessage();
                    messageDeleteDialog.handler.sendMessage(msg);
                }
                dialog.dismiss();
                break;
            case 1:
                //所有会话删除
                MessageCache.getInstance().clearAll();
                ConversationManager.getInstance().clearAll(true);
                if(messageDeleteDialog.handler!=null){
                    Message msg = messageDeleteDialog.handler.obtainMessage();
                    messageDeleteDialog.handler.sendMessage(msg);
                }
                dialog.dismiss();
                break;

        }

        // Any other index skips both cases but still reaches the broadcast and the notification
        // dismissal.
        BroadcastSender.getInstance().sendMessagesChanged();
        NotificationHelper.getInstance().dismissNotification();
    }
}
