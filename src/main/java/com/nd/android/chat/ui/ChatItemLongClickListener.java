/*
 * Opens a copy and delete menu, or a copy, delete and resend menu, when a chat row is
 * long-pressed, and passes the chosen row to ChatCopyDeleteListener.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.MessageItem;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatActivity activity;
	
	ChatItemLongClickListener(ChatActivity activity){
		this.activity = activity;
	}
	
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		CharSequence[] copyDelete= { "复制信息", "删除信息" };
		CharSequence[] copyDeleteResend= { "复制信息", "删除信息", "重新发送"};
		
		// The adapter index is one less than the list position, so position 1 maps to item 0.
		MessageItem item = (MessageItem) activity.chatAdapter.getItem(position - 1);
		if ((item == null) || (item.getMessage() == null)) return false;
		
		//特殊消息不可以操作
		if(item.getMessage().getContentType() == 20480) return false;
		
		View imageView = v.findViewById(R.id.chat_list_image);
		// Rows whose chat_list_image view is showing get no menu.
		if ((imageView != null) && (imageView.getVisibility() == View.VISIBLE)) return false;

		// An item that is not visible also gets the resend row at index 2.
		if(!item.isVisible()){
			copyDelete = copyDeleteResend;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(copyDelete, new ChatCopyDeleteListener(this, item));
		builder.setNeutralButton(R.string.cancel, new CancelDialogListener(this));
		builder.create().show();
		// Returns false on every path, including after the dialog is shown.
		return false;
	}
}
