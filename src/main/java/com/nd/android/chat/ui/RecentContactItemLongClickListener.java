/*
 * Shows a delete dialog for the long-pressed recent contact, giving it the activity's
 * refreshHandler, and stores the dialog in activity.dialog.
 */
package com.nd.android.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.ui.dialog.MessageDeleteDialog;

class RecentContactItemLongClickListener  implements AdapterView.OnItemLongClickListener {
	
	final RecentContactActivity activity;
	
	RecentContactItemLongClickListener(RecentContactActivity activity){
		this.activity = activity;
	}
		
	public boolean onItemLongClick(AdapterView parent, View content, int position, long rowId) {
		// The position indexes getMessages() directly, with no header offset. A null entry skips
		// the dialog but still consumes the press.
		MessageInfo message = (MessageInfo)activity.contactAdapter.getMessages().get(position);
    	if(message != null){
    		final MessageDeleteDialog builder = new MessageDeleteDialog(activity, message, activity.refreshHandler);
            activity.dialog = builder.create();
            activity.dialog.show();
    	}
    	// Returning true consumes the long press, so the list does not also deliver an
    	// ordinary item click.
    	return true;
	}
		
}
