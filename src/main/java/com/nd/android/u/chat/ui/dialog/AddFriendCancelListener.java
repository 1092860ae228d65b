/*
 * Handles the negative button of the add-friend confirmation. It marks the request as not
 * accepted, writes the converted record to the message store, notifies the dialog's handler and
 * closes the dialog.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;
import android.os.Message;

import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.manager.ChatManager;

class AddFriendCancelListener implements DialogInterface.OnClickListener {
    final AddFriendConfirmDialog addFriendConfirmDialog;

    AddFriendCancelListener(AddFriendConfirmDialog addFriendConfirmDialog) {
        this.addFriendConfirmDialog = addFriendConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // The accepted flag is set to 0 before conversion, so the saved record carries the
        // declined state.
        addFriendConfirmDialog.friend.setAccepted(0);

        TransferInfo record = MessageConverter.toRecord(addFriendConfirmDialog.friend);

        ChatManager.getInstance().getMessageStore().update(record);
        // When a handler is present it receives two messages: an empty one with what 0, then one
        // from obtainMessage, whose what is also 0 by default.
        if(addFriendConfirmDialog.handler!=null)
            addFriendConfirmDialog.handler.sendEmptyMessage(0);
        if(addFriendConfirmDialog.handler!=null)
        {
            Message msg = addFriendConfirmDialog.handler.obtainMessage();
            addFriendConfirmDialog.handler.sendMessage(msg);
        }
        dialog.dismiss();
    }
}
