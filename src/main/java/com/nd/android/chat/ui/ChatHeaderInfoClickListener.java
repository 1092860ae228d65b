/*
 * Opens another screen through the implicit "INFOR" intent action when the header info view is
 * clicked, passing the chat target's id under the "fid" extra.
 */
package com.nd.android.chat.ui;

import android.content.Intent;
import android.view.View;

class ChatHeaderInfoClickListener implements View.OnClickListener {
	final ChatHeaderActivity owner;
	ChatHeaderInfoClickListener(ChatHeaderActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
	    intent.setAction("com.nd.tq.home.intent.action.INFOR");
	    intent.putExtra("fid", owner.chatTarget.getTargetId());
	    owner.startActivity(intent);
	}
}
