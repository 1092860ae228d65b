/*
 * Shows a copy/delete menu when a history message is long-pressed. The menu choices go to
 * ChatHistoryItemMenuClickListener and the neutral cancel button to ChatHistoryCancelListener.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.MessageItem;

class ChatHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatHistoryActivity owner;
	ChatHistoryItemLongClickListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public boolean onItemLongClick(AdapterView arg0, final View arg1, final int arg2, long arg3) 
	{
		// Order matters: the menu listener treats index 0 as copy and index 1 as delete.
		CharSequence items[] = new CharSequence[]	{"复制信息", "删除信息"};
		MessageItem item = (MessageItem) owner.historyAdapter.getItem(arg2);
		if (item != null && item.getMessage() != null ) {
			// Messages of type 20480, and positions with no item or no message, get no menu.
			if (item.getMessage().getMessageType() == 20480 ) return false;
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setItems(items, new ChatHistoryItemMenuClickListener(this, item));
			builder.setNeutralButton(R.string.cancel, new ChatHistoryCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		// Returning false leaves the long press unconsumed, so the list's regular item click may
		// also fire.
		return false;
	}
}
