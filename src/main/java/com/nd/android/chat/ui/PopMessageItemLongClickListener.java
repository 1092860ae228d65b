/*
 * Offers a copy-only menu when a message in the pop-up message list is long-pressed.
 * CopyMessageListener handles the choice and DismissDialogListener handles the cancel button.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.MessageItem;

class PopMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PopMessageActivity owner;
	/**
	 * Single menu entry at index 0, the copy action.
	 */
	final CharSequence items[] = new CharSequence[]	{"复制信息"};
	PopMessageItemLongClickListener(PopMessageActivity owner) {
		this.owner = owner;
	}
	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2,
			long arg3)
	{
		MessageItem item = (MessageItem) owner.messageAdapter.getItem(arg2);
		if (item != null && item.getMessage() != null) {
			// Type 20480 messages get no menu, and every path returns false, leaving the long
			// press unconsumed.
			if (item.getMessage().getMessageType() == 20480 ) return false;
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setItems(items, new CopyMessageListener(this, item));
			builder.setNeutralButton(R.string.cancel, new DismissDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		return false;
	}
}
