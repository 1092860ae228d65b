/*
 * Opens a chat when a row of the communication list is tapped, taking the row's MessageInfo from
 * the activity's adapter by its list position.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.u.chat.conversation.navigation.ChatNavigator;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.tq.home.R;

class CommunicationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CommunicationActivity activity;

	CommunicationItemClickListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MessageInfo messageInfo = (MessageInfo) activity.adapter.getMessages().get(position);

		// Only non-null entries of type 0 open a chat, and other types are ignored. The name comes
		// from the tapped row's own text view, not from the message, and is passed to
		// ChatNavigator together with the adapter and position.
		if (messageInfo != null && messageInfo.getType() == 0) {
			TextView tvName = (TextView) view.findViewById(R.id.user_item_tx_name);
			String sGroupName = tvName.getText().toString();
			ChatNavigator.getInstance().openChat(activity, activity.adapter, position, sGroupName);
		}
	}
}
