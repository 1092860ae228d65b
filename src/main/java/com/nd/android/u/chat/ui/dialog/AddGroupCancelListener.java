/*
 * Handles the negative button of the group request dialog. It marks the request not accepted,
 * saves the converted record, posts an empty message to the handler if there is one, and closes
 * the dialog. confirm() is not called, so no group update or reply is sent.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.manager.ChatManager;

class AddGroupCancelListener implements DialogInterface.OnClickListener {

    final AddGroupConfirmDialog addGroupConfirmDialog;

    AddGroupCancelListener(AddGroupConfirmDialog addGroupConfirmDialog) {
        this.addGroupConfirmDialog = addGroupConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        addGroupConfirmDialog.friend.setAccepted(0);

        TransferInfo record = MessageConverter.toRecord(addGroupConfirmDialog.friend);

        ChatManager.getInstance().getMessageStore().update(record);
        if(addGroupConfirmDialog.handler!=null)
            addGroupConfirmDialog.handler.sendEmptyMessage(0);
        dialog.dismiss();
    }
}
