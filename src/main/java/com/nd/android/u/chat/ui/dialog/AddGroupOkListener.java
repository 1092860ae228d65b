/*
 * Handles the positive button of the group request dialog. It marks the request accepted, saves
 * the record and notifies the handler, then lets confirm() act on the radio choice before
 * dismissing.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.manager.ChatManager;

class AddGroupOkListener implements DialogInterface.OnClickListener {
    final AddGroupConfirmDialog addGroupConfirmDialog;

    AddGroupOkListener(AddGroupConfirmDialog addGroupConfirmDialog) {
        this.addGroupConfirmDialog = addGroupConfirmDialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which)
    {

        addGroupConfirmDialog.friend.setAccepted(1);

        TransferInfo record = MessageConverter.toRecord(addGroupConfirmDialog.friend);

        ChatManager.getInstance().getMessageStore().update(record);

        // The handler is notified here, before confirm(), and confirm() itself posts nothing to
        // it.
        if(addGroupConfirmDialog.handler!=null)
            addGroupConfirmDialog.handler.sendEmptyMessage(0);

        addGroupConfirmDialog.confirm();
        dialog.dismiss();
    }
}
