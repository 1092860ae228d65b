/*
 * Routes the history screen's header buttons: left closes the activity and right opens the export
 * dialog, while clicks on any other view are ignored.
 */
package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.R;

class ChatHistoryHeaderClickListener implements View.OnClickListener {
	final ChatHistoryActivity owner;
	ChatHistoryHeaderClickListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.header_btn_left)
			owner.finishActivity();
		else if(v.getId() == R.id.header_btn_right)
		{

	    	owner.showExportDialog();
		}
	}
}
