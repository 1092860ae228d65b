/*
 * Opens the conversation for a tapped recent-contact row, passing the adapter, the position and
 * the name shown in that row to ChatNavigator.
 */
package com.nd.android.chat.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.navigation.ChatNavigator;

class RecentContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final RecentContactActivity activity;
	
	RecentContactItemClickListener(RecentContactActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View content, int position, long rowId) {
		// The name is read from the row view, so the row layout must contain user_item_tx_name.
		TextView textView = (TextView)content.findViewById(R.id.user_item_tx_name);
		ChatNavigator.getInstance().openConversation( activity, activity.contactAdapter, position, textView.getText().toString());
	}
}
