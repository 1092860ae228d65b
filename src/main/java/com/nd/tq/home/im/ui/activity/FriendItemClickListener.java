/*
 * Row click listener that passes the account and nickname captured when the row was bound to the
 * owner activity's openShopDetail.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

/**
 * 列表项被点击
 */
class FriendItemClickListener implements View.OnClickListener{

	final FriendsAdapter adapter;
	private final String account;
	private final String nickname;

	FriendItemClickListener(FriendsAdapter adapter, String uid, String nickName){
		this.adapter = adapter;
		this.account = uid;
		this.nickname = nickName;
	}
	
	@Override
	public void onClick(View v) {
		adapter.owner.openShopDetail(account,nickname);
		
	}
}
