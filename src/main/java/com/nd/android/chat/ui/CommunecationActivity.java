/*
 * Builds the conversation-list screen on the network-warning header chain. It runs only when the
 * parent setup succeeds, then binds views before listeners, sets the title and loads conversations
 * and the menu. onClick does nothing.
 */
package com.nd.android.chat.ui;

import android.os.Bundle;
import android.view.View;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.menu.MenuItemLoader;

public class CommunecationActivity extends NetWarnActivity implements View.OnClickListener
{
	@Override
	protected boolean setupChat(Bundle savedInstanceState) 
	{
		if(super.setupChat(savedInstanceState))
		{
			setContentView(R.layout.recentcontact);
			this.onInitViews(); // 必须先初始化
			this.onInitListeners();
			this.setTitleText(this.getString(R.string.mymessage));
			// Conversations and menu are loaded only after the views exist, and false is returned
			// untouched when the parent setup fails.
			ConversationManager.getInstance().loadConversations();
			MenuItemLoader.getInstance().getMenu(R.raw.main_recentlist_menu);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onClick(View v) 
	{
		
	}
}
