/*
 * Handles the positive button of the add-friend dialog. When connected, it marks the request
 * accepted, saves the record, runs the dialog's confirm step and closes the dialog.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

import com.nd.android.u.settings.ConfigStore;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.util.ToastUtil;

class AddFriendOkListener implements DialogInterface.OnClickListener {
   final AddFriendConfirmDialog addFriendConfirmDialog;

   AddFriendOkListener(AddFriendConfirmDialog addFriendConfirmDialog) {
       this.addFriendConfirmDialog = addFriendConfirmDialog;
   }

   @Override
   public void onClick(DialogInterface dialog,int which)
   {
       // Without a connection it only shows a failure toast and returns, leaving the record and
       // the handler untouched.
       if (!ConfigStore.getInstance().isConnected())
       {
           ToastUtil.show(addFriendConfirmDialog.context, "操作失败");
           return;
       }

       // The request is marked 1 whichever radio is checked; confirm() decides afterwards what
       // else happens.
       addFriendConfirmDialog.friend.setAccepted(1);

       //同意加好友发数据,使用传输通道发送
       TransferInfo record = MessageConverter.toRecord(addFriendConfirmDialog.friend);

       ChatManager.getInstance().getMessageStore().update(record);

       addFriendConfirmDialog.confirm();
       dialog.dismiss();
       // The handler therefore gets the message posted inside confirm() first, then this empty
       // one.
       if(addFriendConfirmDialog.handler!=null)
           addFriendConfirmDialog.handler.sendEmptyMessage(0);
   }
}
