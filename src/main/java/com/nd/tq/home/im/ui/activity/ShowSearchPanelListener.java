/*
 * Makes the search panel visible on click. FriendsActionClickListener and MyFriendsHandler hide it
 * again.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

/**
 * 显示搜索面板按钮被点击
 */
class ShowSearchPanelListener implements View.OnClickListener{

	final MyFriendsActivity activity;
	ShowSearchPanelListener(MyFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchLayout.setVisibility(View.VISIBLE);
	}
}
