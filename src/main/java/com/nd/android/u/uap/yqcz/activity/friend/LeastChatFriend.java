/*
 * Shows the sendcard layout under a title bar that has a back control and a fixed title, and does
 * nothing else.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.uap.yqcz.R;

/**
 * 发送名片
 */
public class LeastChatFriend extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendcard);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titleBar);
		titlebar.showBackAndTitle(this, "返回", "发送名片");
	}
	
	
}
