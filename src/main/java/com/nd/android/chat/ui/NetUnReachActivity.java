/*
 * Shows the no-network page: after the parent setup succeeds it sets its layout, then binds header
 * views, title and listeners; otherwise it returns false.
 */
package com.nd.android.chat.ui;

import android.os.Bundle;

import com.nd.android.u.chat.R;

/**
 * 没有网络的提示页面接口
 *
 */
public class NetUnReachActivity extends HeaderActivity 
{
	@Override
	protected boolean setupChat(Bundle savedInstanceState) 
	{
		if(super.setupChat(savedInstanceState))
		{
			this.setContentView(R.layout.netunreach);
			super.onInitViews();
			this.setTitleText(this.getString(R.string.net_warn_no_network));
			super.onInitListeners();
			return true;			
		}
		return false;
	}
}
